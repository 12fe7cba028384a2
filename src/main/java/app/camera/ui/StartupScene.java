/*
 * Startup scene that steps its animation through modes. It sets mode 2, waits for mode 1, holds
 * for five updates, then sets mode 3 and switches to scene 2 once the animation reports mode 4.
 */
package app.camera.ui;

import android.graphics.Canvas;

import com.game.core.GameBean;

public final class StartupScene extends engine.BaseScene
{
	public int frameCount;
	public sprite.AnimatedSprite animation;
	
	@Override
	public final void setup()
	{
		animation = new sprite.AnimatedSprite(gameBean, 0);
	}
	
	@Override
	public final void update()
	{
		if(phase == 0)
		{
			animation.setMode(2);
			phase = 1;
		}
		else if(phase == 1)
		{
			if(animation.mode == 1)
			{
				animation.setMode(1);
				phase = 2;
			}
		}
		else if(phase == 2)
		{
			// Counts update calls, not ticks, so the hold lasts five updates however much time
			// passes.
			++frameCount;
			if(frameCount == 5)
			{
				animation.setMode(3);
				phase = 3;
			}
		}
		else if(phase == 3)
		{
			if(animation.mode == 4)
			{
				gameBean.sceneId = 2;
			}
		}
	}
	
	@Override
	public final void tick(long l)
	{
		animation.update(l);
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		animation.draw(canvas);
	}
	
	public StartupScene(GameBean gameBean)
	{
		super(gameBean);
	}
}
