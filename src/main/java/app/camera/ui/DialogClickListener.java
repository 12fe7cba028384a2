/*
 * Dialog button handler whose behaviour is fixed by the which code given at construction, not by
 * the button index that onClick receives.
 */
package app.camera.ui;

import android.content.DialogInterface;

import com.game.ipwebcam.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener
{
	public final int which;
	public final MainActivity activity;
	
	@Override
	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// Code 0 signals state 11 and code 1 does nothing. Code 2 stores the username, address and
		// port fields, and code 3 stores only the username; both 2 and 3 then signal state 12.
		switch(which)
		{
			case 0:
				activity.gameBean.getScene().onStateChanged(11);
				
				return;
			case 1:
				return;
			case 2:
				activity.gameBean.applyConnection(
					activity.usernameEdit.getText().toString(),
					activity.ipEdit.getText().toString(),
					activity.portEdit.getText().toString()
				);
				activity.gameBean.getScene().onStateChanged(12);
				
				return;
			case 3:
				activity.gameBean.applyUsername(
					activity.usernameEdit.getText().toString()
				);
				activity.gameBean.getScene().onStateChanged(12);
				
				return;
		}
	}
	
	public DialogClickListener(MainActivity mainActivity, int i)
	{
		which = i;
		activity = mainActivity;
	}
}
