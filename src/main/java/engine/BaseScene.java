/*
 * Abstract scene. Subclasses must set up, update and draw. tick, touch, back and state-change
 * hooks are optional no-ops.
 */
package engine;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

/**
 * One screen of the game. The loop calls tick and update on each frame and draw when the view
 * paints; touches arrive in design units.
 */
public abstract class BaseScene
{
	public final GameBean gameBean;
	/**
	 * Starts at 0 for each new scene. Subclasses step it themselves.
	 */
	public int phase;
	
	public BaseScene(GameBean gameBean1)
	{
		gameBean = gameBean1;
	}
	
	public abstract void setup();
	
	public abstract void update();
	
	public abstract void draw(Canvas canvas);
	
	public void tick(long l)
	{}
	
	public void onTouch(float f, float f1, MotionEvent motionevent)
	{}
	
	public void onBackPressed()
	{}
	
	public void onStateChanged(int i)
	{}
}
