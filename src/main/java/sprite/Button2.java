/*
 * A sprite type that adds nothing to Animator; all drawing and state come from there.
 */
package sprite;

import com.game.core.GameBean;

/**
 * A button: its layout image, the pressed one while clicked.
 */
public final class Button2 extends app.graphics.Animator
{
	public Button2(GameBean gameBean)
	{
		super(gameBean);
	}
}
