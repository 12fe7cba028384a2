/*
 * A plain Animator carrying three public ints that other code reads and writes; nothing here
 * changes them.
 */
package sprite;

import com.game.core.GameBean;

/**
 * The icon strip: MainMenuScene scrolls it by scrollX up to scrollMax, counter times its pauses
 * and mode is its stage.
 */
public final class Gauge extends app.graphics.Animator
{
	public int scrollX, scrollMax, counter;
	
	public Gauge(GameBean gameBean)
	{
		super(gameBean);
	}
}
