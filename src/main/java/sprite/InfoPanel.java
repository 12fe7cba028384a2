/*
 * An Animator that holds three display strings set from outside and can fill a dark grey box
 * placed in design units.
 */
package sprite;

import android.graphics.Canvas;
import android.graphics.Color;

import com.game.core.GameBean;

/**
 * The network info pages; mode is the page shown.
 */
public final class InfoPanel extends app.graphics.Animator
{
	public String gatewayText, ipText, portText;
	
	public InfoPanel(GameBean gameBean)
	{
		super(gameBean);
	}
	
	/**
	 * Scales pos and pos plus size by scaleConfig: pos {10, 20} and size {100, 50} at scale 2 fill
	 * 20, 40 to 220, 140 pixels. Shared paint 0 stays dark grey afterwards.
	 */
	public final void drawFrame(Canvas canvas, int[] pos, int[] size)
	{
		app.graphics.TextStyle paint = getPaint(0);
		paint.setColor(Color.DKGRAY);
		canvas.drawRect(pos[0] * scaleConfig.scaleX, pos[1] * scaleConfig.scaleY,
			(pos[0] + size[0]) * scaleConfig.scaleX, (pos[1] + size[1]) * scaleConfig.scaleY, paint);
	}
}
