/*
 * Text watcher for the connection fields, with the behaviour chosen by kind. Kinds 0 and 2 only
 * refresh the button states from the three fields. Kind 1 also normalises the port text, and the
 * default kind normalises a settings port and copies it to the bean's port.
 */
package app.camera.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.game.core.GameBean;
import com.game.ipwebcam.MainActivity;

/**
 * kind 0 treats the edited text as the ip, 1 as the port and 2 as the username of a MainActivity.
 * Any other kind treats target as a SettingsPanel port.
 */
public final class TextFieldWatcher implements TextWatcher
{
	public final int kind;
	public final Object target;
	
	@Override
	public final void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
	{}
	
	@Override
	public final void onTextChanged(CharSequence charsequence, int i, int j, int k)
	{}
	
	@Override
	public final void afterTextChanged(Editable editable)
	{
		switch(kind)
		{
			default:
				SettingsPanel field = (SettingsPanel)target;
				
				String s11 = editable.toString();
				// The text is compared with the stored label first because setText below calls
				// this watcher again. On that second call the text equals the label, so nothing is
				// rewritten.
				if(!((String)field.label).equals(s11))
				{
					// Empty text becomes "0" and numbers of 65535 or more become "65535". For
					// example, "080" parses to 80 and is rewritten as "80", and "70000" becomes
					// "65535".
					if(s11.equals(""))
						field.label = "0";
					else
					{
						int j1 = Integer.parseInt(s11);
						if(j1 < 65535)
							field.label = util.TextUtil.concatInt("", j1);
						else
							field.label = "65535";
					}
					
					((GameBean)field.bean).port = (String)field.label;
					((EditText)field.textField).setText(((GameBean)field.bean).port);
					((EditText)field.textField).setSelection(((String)field.label).length());
				}
				
				return;
			case 1:
				MainActivity mainactivity = (MainActivity)target;
				
				String s10 = mainactivity.usernameEdit.getText().toString();
				String s8 = mainactivity.ipEdit.getText().toString();
				String s9 = editable.toString();
				
				// Same guard and clamp as the default kind, applied to the activity's savedPort.
				// The button refresh below gets the raw edited text s9, not the clamped value.
				if(!mainactivity.savedPort.equals(s9))
				{
					if(s9.equals(""))
						mainactivity.savedPort = "0";
					else
					{
						int i1 = Integer.parseInt(s9);
						if(i1 < 65535)
							mainactivity.savedPort = util.TextUtil.concatInt("", i1);
						else
							mainactivity.savedPort = "65535";
					}
					
					mainactivity.portEdit.setText(mainactivity.savedPort);
					mainactivity.portEdit.setSelection(mainactivity.savedPort.length());
				}
				
				MainActivity.refreshButtonStates(mainactivity, s10, s8, s9);
				
				return;
			case 0:
				MainActivity mainactivity1 = (MainActivity)target;
				String s6 = mainactivity1.usernameEdit.getText().toString();
				String s7 = editable.toString();
				String s5 = mainactivity1.portEdit.getText().toString();
				
				MainActivity.refreshButtonStates(mainactivity1, s6, s7, s5);
				
				return;
			case 2:
				String s3 = editable.toString();
				MainActivity mainactivity2 = (MainActivity)target;
				String s1 = mainactivity2.ipEdit.getText().toString();
				String s2 = mainactivity2.portEdit.getText().toString();
				
				MainActivity.refreshButtonStates(mainactivity2, s3, s1, s2);
				
				return;
		}
	}
	
	public TextFieldWatcher(int kind1, Object target1)
	{
		kind = kind1;
		target = target1;
	}
}
