/*
 * Timer task whose run only posts message 16 to the activity's handler, so no UI work is done on
 * the Timer thread.
 */
package app.camera.ui;

import com.game.ipwebcam.MainActivity;

import java.util.TimerTask;

public final class HideUiTask extends TimerTask
{
	public final MainActivity activity;
	
	@Override
	public final void run()
	{
		activity.handler.sendEmptyMessage(16);
	}
	
	public HideUiTask(MainActivity mainActivity)
	{
		activity = mainActivity;
	}
}
