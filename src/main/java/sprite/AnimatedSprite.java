/*
 * Sprite whose alpha ramps between 0 and 255 in steps sized by elapsed time. Kind 1 paints the
 * screen black at that alpha, and kind 0 draws image 1 centred. setMode sets the starting alpha,
 * update moves alpha and switches to the end mode, and draw reads alpha.
 */
package sprite;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.game.core.GameBean;

/**
 * Kind 1 is the black fade between scenes: mode 1 darkens the screen and ends in 2, mode 3 clears
 * it and ends in 0. Kind 0 is the intro logo: mode 2 fades it in and ends in 1, mode 3 fades it
 * out and ends in 4.
 */
public final class AnimatedSprite extends app.graphics.Animator
{
	/**
	 * Milliseconds for a full 0-to-255 fade.
	 */
	public static final int FADE_TIME = 400;
	
	public final int kind;
	public int alpha;
	
	public AnimatedSprite(GameBean gameBean, int kind1)
	{
		super(gameBean);
		kind = kind1;
	}
	
	@Override
	public final void setMode(int i)
	{
		super.setMode(i);
		
		// the black fade clears from full black, the logo fades in from nothing
		if(i == 3)
			alpha = 255;
		else if(i == 1 && kind == 1 || i == 2)
			alpha = 0;
	}
	
	public final void update(long time)
	{
		// For example, 33 ms gives 33 * 255 / 400 = 21, so a fade takes about 13 frames. The
		// minimum of 1 keeps a 0 ms tick moving.
		int step = (int)Math.max(1, time * 255 / FADE_TIME);
		// The rising mode is 1 for kind 1 and 2 for kind 0.
		boolean rising = kind == 1 ? mode == 1 : mode == 2;
		
		if(rising)
		{
			alpha = Math.min(255, alpha + step);
			if(alpha == 255)
				mode = kind == 1 ? 2 : 1;
		}
		else if(mode == 3)
		{
			alpha = Math.max(0, alpha - step);
			if(alpha == 0)
				mode = kind == 1 ? 0 : 4;
		}
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		if(kind == 1)
			canvas.drawColor(Color.argb(alpha, 0, 0, 0));
		else
		{
			Drawable drawable = resources.getDrawable(1);
			drawable.setAlpha(alpha);
			// Centred in design units, then scaled by drawImage.
			drawImage(canvas, drawable, (engine.ScaleConfig.DESIGN_WIDTH - drawable.getIntrinsicWidth()) / 2,
				(engine.ScaleConfig.DESIGN_HEIGHT - drawable.getIntrinsicHeight()) / 2);
		}
	}
}
