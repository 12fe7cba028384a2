package app.camera.ui;

import android.view.View;

import com.game.ipwebcam.MainActivity;

import java.util.Timer;

public final class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener
{
	public final MainActivity activity;
	public final Timer timer = new Timer();
	
	@Override
	public final void onSystemUiVisibilityChange(int i)
	{
		// navigation bar became visible: hide it again after a delay
		if((i & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0)
		{
			// The task runs on a Timer thread.
			timer.schedule(new HideUiTask(activity), 3000L);
		}
	}
	
	public UiVisibilityListener(MainActivity mainactivity)
	{
		this.activity = mainactivity; 
	}
}
