/*
 * Counts frames in update and, in mode 1 only, draws on alternate 15-frame spans; other modes draw
 * every frame.
 */
package sprite;

import android.graphics.Canvas;

import com.game.core.GameBean;

/**
 * The waiting panel over the stream screen: mode 1 blinks while the service starts, mode 3 stays
 * when the camera failed.
 */
public final class Overlay extends app.graphics.Animator
{
	public int frameCount;
	
	public Overlay(GameBean gameBean)
	{
		super(gameBean);
	}
	
	public final void update()
	{
		++frameCount;
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		// frameCount 0 to 14 draws, 15 to 29 hides and 30 draws again; without update calls it
		// stays in one state.
		if(mode != 1 || frameCount / 15 % 2 == 0)
			super.draw(canvas);
	}
}
