package app.camera.ui;

import android.view.View;
import android.view.WindowInsets;

import com.game.ipwebcam.MainActivity;

import java.util.Timer;

public final class WindowInsetsListener implements View.OnApplyWindowInsetsListener
{
	public final MainActivity activity;
	public final Timer timer = new Timer();
	
	@Override
	public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets)
	{
		// WindowInsets.isVisible and WindowInsets.Type require API 30.
		boolean flag = windowInsets.isVisible(WindowInsets.Type.statusBars()) ||
			windowInsets.isVisible(WindowInsets.Type.navigationBars());

		// hide the system bars again after a delay
		if(flag)
		{
			// Every visible event schedules on this listener's one Timer thread, which only posts a message.
			timer.schedule(new HideUiTask(activity), 3000L);
		}

		return windowInsets;
	}
	
	public WindowInsetsListener(MainActivity mainActivity)
	{
		activity = mainActivity;
	}
}
