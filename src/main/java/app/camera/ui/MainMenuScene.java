/*
 * Main menu scene that draws the title, buttons, version label and a strip of 13 icons scrolling
 * back and forth inside a clipped gauge. tick advances the animation and the gauge's four-mode
 * scroll cycle. onTouch records a button press and starts the animation, or posts handler messages
 * 1 to 3 for the gauge and option buttons. update acts on a recorded press by setting
 * gameBean.sceneId once the animation reaches mode 2. Its first pass posts message 5 and jumps to
 * scene 5 when the webcam service is in state 5.
 */
package app.camera.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;
import com.game.window.WebcamService;

public final class MainMenuScene extends engine.BaseScene
{
	public sprite.AnimatedSprite animation;
	public sprite.Label backgroundLabel;
	public sprite.Label titleLabel;
	public sprite.Label versionLabel;
	
	public sprite.Button2 helpButton;
	public sprite.Button2 playButton;	
	public sprite.Button2 exitButton;
	
	public sprite.Gauge progressGauge;
	
	public sprite.IconButton optionButtonA;
	public sprite.IconButton optionButtonB;
	
	/**
	 * Draws the gauge background, then the icon strip clipped to GAUGE_CLIP_RECT. That rect is in
	 * unscaled units relative to the gauge and is multiplied by the scale factors to get canvas
	 * pixels. Icon i is drawn at gauge.x + start + i*spacing - scrollX; with spacing 40 and
	 * scrollX 480, icon 12 lands where icon 0 starts.
	 */
	private void drawProgressGauge(Canvas canvas)
	{
		sprite.Gauge gauge = progressGauge;
		gauge.drawImage(canvas, 38, gauge.x, gauge.y);
		
		engine.ScaleConfig scaleConfig = gauge.scaleConfig;
		int posX = gauge.x+res.Constants.GAUGE_CLIP_RECT[0];
		int posY = gauge.y+res.Constants.GAUGE_CLIP_RECT[1];
		int posW = res.Constants.GAUGE_CLIP_RECT[2];
		int posH = res.Constants.GAUGE_CLIP_RECT[3];
		
		float clipX = scaleConfig.scaleX * posX;
		float clipY = scaleConfig.scaleY * posY;
		float clipR = clipX + scaleConfig.scaleX * posW;
		float clipB = clipY + scaleConfig.scaleY * posH;
		
		// save and restore keep the clip from affecting anything drawn after this method.
		canvas.save();
		canvas.clipRect(clipX, clipY, clipR, clipB);
		{
			for(int i = 0; i < 13; ++i)
			{
				int icon = res.Constants.GAUGE_ICONS[i];
				int posX1 = gauge.x+res.Constants.GAUGE_ICON_PARAMS[0] + i*res.Constants.GAUGE_ICON_PARAMS[2];
				int posY1 = gauge.y+res.Constants.GAUGE_ICON_PARAMS[1];
				
				gauge.drawImage(canvas, icon, posX1 - gauge.scrollX, posY1);
			}
		}
		canvas.restore();
	}
	
	@Override
	public final void setup()
	{
		backgroundLabel = new sprite.Label(gameBean);
		backgroundLabel.setMode(0);
		
		versionLabel = new sprite.Label(gameBean, 2);
		StringBuilder versionStr = new StringBuilder();
		versionStr.append("v");
		
		// Shown as "v" plus versionName; a failed lookup shows "vnull".
		String appVersion = null;
		
		try
		{
			PackageInfo pkgInfo = gameBean.getPackageManager().getPackageInfo(gameBean.getPackageName(), 0);
			appVersion = pkgInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			appVersion = "null";
			e.printStackTrace();
		}
		
		versionStr.append(appVersion);
		
		versionLabel.text = versionStr.toString();
		versionLabel.setLayout(res.Constants.VERSION_LABEL_IMAGE);
		versionLabel.setMode(1);
		
		titleLabel = new sprite.Label(gameBean);
		titleLabel.setLayout(res.Constants.TITLE_IMAGE);
		titleLabel.setMode(1);
		
		progressGauge = new sprite.Gauge(gameBean);
		progressGauge.setLayout(res.Constants.GAUGE_IMAGE);
		progressGauge.setPressedLayout(res.Constants.GAUGE_PRESSED_IMAGE);
		progressGauge.setMode(1);
		// The scroll limit is 12 spacings, so at full scroll the 13th icon sits in the first
		// icon's place.
		progressGauge.scrollMax = res.Constants.GAUGE_ICON_PARAMS[2] * 12;
		
		helpButton = new sprite.Button2(gameBean);
		helpButton.setLayout(res.Constants.HELP_BUTTON_IMAGE);
		helpButton.setPressedLayout(res.Constants.HELP_BUTTON_PRESSED_IMAGE);
		helpButton.setMode(1);
		
		optionButtonA = new sprite.IconButton(gameBean);
		optionButtonA.setLayout(res.Constants.OPTION_A_IMAGE);
		optionButtonA.setPressedLayout(res.Constants.OPTION_A_PRESSED_IMAGE);
		optionButtonA.setMode(1);
		
		optionButtonB = new sprite.IconButton(gameBean);
		optionButtonB.setLayout(res.Constants.OPTION_B_IMAGE);
		optionButtonB.setPressedLayout(res.Constants.OPTION_B_PRESSED_IMAGE);
		optionButtonB.setMode(2);
		
		playButton = new sprite.Button2(gameBean);
		playButton.setLayout(res.Constants.PLAY_BUTTON_IMAGE);
		playButton.setPressedLayout(res.Constants.PLAY_BUTTON_PRESSED_IMAGE);
		playButton.setMode(3);
		
		exitButton = new sprite.Button2(gameBean);
		exitButton.setLayout(res.Constants.EXIT_BUTTON_IMAGE);
		exitButton.setPressedLayout(res.Constants.EXIT_BUTTON_PRESSED_IMAGE);
		exitButton.setMode(2);
		
		animation = new sprite.AnimatedSprite(gameBean, 1);
		animation.setMode(3);
	}
	
	@Override
	public final void onStateChanged(int i)
	{ }
	
	@Override
	public final void onBackPressed()
	{
		// Sets sceneId to -2 straight away, without running the animation first.
		gameBean.sceneId = -2;
	}
	
	@Override
	public final void tick(long l)
	{
		animation.update(l);
		
		// the gauge waits, scrolls forward, waits and scrolls back
		if(progressGauge.mode == 1)
		{
			if(progressGauge.counter < res.Constants.GAUGE_ICON_PARAMS[3])
				++progressGauge.counter;
			else
			{
				progressGauge.mode = 2;
			}
		}
		else if(progressGauge.mode == 2)
		{
			++progressGauge.scrollX;
			if(progressGauge.scrollX > progressGauge.scrollMax)
			{
				progressGauge.scrollX = progressGauge.scrollMax;
				progressGauge.counter = 0;
				progressGauge.mode = 3;
			}
		}
		else if(progressGauge.mode == 3)
		{
			if(progressGauge.counter < res.Constants.GAUGE_ICON_PARAMS[3])
				++progressGauge.counter;
			else
			{
				progressGauge.mode = 4;
			}
		}
		else if(progressGauge.mode == 4)
		{
			--progressGauge.scrollX;
			if(progressGauge.scrollX < 0)
			{
				progressGauge.scrollX = 0;
				progressGauge.counter = 0;
				progressGauge.mode = 1;
			}
		}
	}
	
	@Override
	public final void update()
	{
		if(phase == 0)
		{
			// Runs only in phase 0, which this method leaves straight away.
			gameBean.handler.sendEmptyMessage(5);
			
			WebcamService wcService = gameBean.webcamService;
			if(wcService != null)
				if(wcService.state == 5)
					gameBean.sceneId = 5;
			
			phase = 1;
		}
		else if(phase == 1)
		{
			// Presses take effect only once the animation reaches mode 2. If several flags are
			// set, play wins over exit and exit over help, and only the handled flag is cleared.
			if(animation.mode == 2)
			{
				if(playButton.clicked)
				{
					gameBean.sceneId = 3;
					
					playButton.setClicked(false);
				}
				else if(exitButton.clicked)
				{
					gameBean.sceneId = 4;
					
					exitButton.setClicked(false);
				}
				else if(helpButton.clicked)
				{
					gameBean.sceneId = 1;
					helpButton.setClicked(false);
				}
			}
		}
	}
	
	@Override
	public final void onTouch(float f, float f1, MotionEvent motionevent)
	{
		int x = (int)f;
		int y = (int)f1;
		
		if(phase == 1)
		{
			if(motionevent.getAction() == MotionEvent.ACTION_DOWN)
			{
				// Touches are ignored unless the animation is in mode 0, and the first matching
				// area in this order wins. The gauge and option areas only post handler messages
				// and leave the animation alone.
				if(animation.mode == 0)
				{
					if(exitButton.contains(x, y))
					{
						animation.setMode(1);
						exitButton.setClicked(true);
					}
					else if(helpButton.contains(x, y))
					{
						animation.setMode(1);
						helpButton.setClicked(true);
					}
					else if(playButton.contains(x, y))
					{
						animation.setMode(1);
						playButton.setClicked(true);
					}
					else if(progressGauge.contains(x, y))
					{
						gameBean.handler.sendEmptyMessage(1);
					}
					else if(optionButtonA.contains(x, y))
					{
						gameBean.handler.sendEmptyMessage(2);
					}
					else if(optionButtonB.contains(x, y))
					{
						gameBean.handler.sendEmptyMessage(3);
					}
				}
			}
		}
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		backgroundLabel.draw(canvas);
		titleLabel.draw(canvas);
		playButton.draw(canvas);
		exitButton.draw(canvas);
		
		drawProgressGauge(canvas);
		
		helpButton.draw(canvas);
		optionButtonA.draw(canvas);
		optionButtonB.draw(canvas);
		versionLabel.draw(canvas);
		// Drawn last so the animation covers everything else.
		animation.draw(canvas);
	}
	
	public MainMenuScene(GameBean gameBean)
	{
		super(gameBean);
	}
}
