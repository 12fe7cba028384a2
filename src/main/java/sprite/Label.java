/*
 * A sprite whose kind, fixed at construction and 0 by default, selects how draw behaves.
 */
package sprite;

import android.graphics.Canvas;

import com.game.core.GameBean;

/**
 * Kind 0 with no layout is the screen's background. Otherwise, when shown, the layout image and
 * the text centred at x, y.
 */
public final class Label extends app.graphics.Animator
{
	public final int kind;
	public String text;
	
	public Label(GameBean gameBean)
	{
		this(gameBean, 0);
	}
	
	public Label(GameBean gameBean, int kind1)
	{
		super(gameBean);
		kind = kind1;
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		// Draws image 0 at the origin and returns, so a background never gets the sprite draw or a
		// caption.
		if(kind == 0 && layout == null)
		{
			drawImage(canvas, 0, 0, 0);
			return;
		}
		
		super.draw(canvas);
		
		// Mode 0 still draws the sprite but leaves out the caption.
		if(mode != 0)
			drawText(canvas, text, x, y, getPaint(37));
	}
}
