/*
 * Adds nothing to Animator; it gives icon sprites a type of their own.
 */
package sprite;

import com.game.core.GameBean;

/**
 * An icon: a small button, or a status sign such as the stream's and viewer's mode 4.
 */
public final class IconButton extends app.graphics.Animator
{
	public IconButton(GameBean gameBean)
	{
		super(gameBean);
	}
}
