/*
 * The single activity. It owns a custom View, a game thread started in onResume and a main-thread
 * Handler that runs its messages. The game thread ticks and updates the current scene about every
 * 33 ms under a lock on gameBean, then asks the view to redraw. onDraw and touch handling take the
 * same lock, so a scene is never swapped or updated while it is drawn or touched. Messages from
 * scenes and dialogs open the store, dialogs, permission requests, the stream service and overlay
 * settings. Camera permission results create AppState once and then continue the flow that asked
 * for it.
 */
package com.game.ipwebcam;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import app.camera.ui.DialogClickListener;
import app.camera.ui.InterstitialLoadCallback;
import app.camera.ui.SettingsPanel;
import app.camera.ui.TextFieldWatcher;
import app.camera.ui.UiVisibilityListener;
import app.camera.ui.WindowInsetsListener;
import camera.AppState;
import com.game.core.GameBean;
import com.game.window.WebcamService;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * Hosts the game: its view, the scene loop on a thread of its own, and the handler messages the
 * scenes, dialogs and services send (see handleMessage).
 */
public final class MainActivity extends Activity implements Handler.Callback, Runnable
{
	/**
	 * The sleep per frame, in ms, added to the time each frame takes.
	 */
	public static final long FRAME_TIME = 33;
	
	public GameBean gameBean;
	public Handler handler;
	public InterstitialAd interstitialAd;
	public EditText usernameEdit, ipEdit, portEdit;
	public String savedPort;
	public AlertDialog connectDialog;
	public View gameView;
	/**
	 * volatile because onPause writes it on the UI thread while the game thread reads it.
	 */
	public volatile boolean running;
	
	@Override
	protected final void onCreate(Bundle bundle)
	{
		super.onCreate(bundle);
		
		gameBean = (GameBean)getApplication();
		// The handler uses the main Looper, so messages sent from the game thread run on the UI
		// thread.
		handler = new Handler(Looper.getMainLooper(), this);
		gameBean.handler = handler;
		
		gameView = new View(this)
		{
			@Override
			protected void onDraw(Canvas canvas)
			{
				canvas.drawColor(Color.BLACK);
				synchronized(gameBean)
				{
					if(gameBean.scene != null)
						gameBean.scene.draw(canvas);
				}
			}
			
			@Override
			public boolean onTouchEvent(MotionEvent motionevent)
			{
				synchronized(gameBean)
				{
					// Converts pixels to design units. With a 1080-pixel width, scaleX is 2.25, so
					// a touch at x 540 becomes 240.
					gameBean.getScene().onTouch(motionevent.getX() / gameBean.scaleConfig.scaleX,
						motionevent.getY() / gameBean.scaleConfig.scaleY, motionevent);
				}
				return true;
			}
		};
		setContentView(gameView);
		
		View decorView = getWindow().getDecorView();
		// API 30 and above report bar changes through window insets, and older versions through
		// the system UI visibility callback.
		if(Build.VERSION.SDK_INT >= 30)
			decorView.setOnApplyWindowInsetsListener(new WindowInsetsListener(this));
		else
			decorView.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
		handler.sendEmptyMessage(16);
	}
	
	@Override
	protected final void onResume()
	{
		super.onResume();
		
		// The flag guards against a second loop thread. onPause clears it, and the thread exits at
		// its next check.
		if(!running)
		{
			running = true;
			new Thread(this, "game").start();
		}
	}
	
	@Override
	protected final void onPause()
	{
		running = false;
		super.onPause();
	}
	
	/**
	 * The scene loop: tick and update once a frame, then a redraw. Scene -4 sends the app to the
	 * background and leaves the menu to return to the stream; -2 ends the loop and leaves.
	 */
	@Override
	public final void run()
	{
		long last = System.nanoTime();
		
		while(running)
		{
			long now = System.nanoTime();
			
			synchronized(gameBean)
			{
				if(gameBean.sceneId == -4)
				{
					// Resets to the menu so the loop does not repeat this every frame, and the
					// menu is shown when the app returns.
					gameBean.sceneId = 2;
					runOnUiThread(() -> moveTaskToBack(true));
				}
				else if(gameBean.sceneId == -2)
				{
					// running is cleared before returning so the loop does not restart. leave runs
					// on the UI thread because it may show an ad or finish.
					running = false;
					runOnUiThread(this::leave);
					return;
				}
				
				engine.BaseScene scene = gameBean.getScene();
				// Elapsed milliseconds, truncated. For example, 33.4 ms gives 33.
				scene.tick((now - last) / 1000000);
				scene.update();
			}
			
			last = now;
			// postInvalidate because this is not the UI thread.
			gameView.postInvalidate();
			
			try
			{
				Thread.sleep(FRAME_TIME);
			}
			catch (InterruptedException e)
			{
				return;
			}
		}
	}
	
	public final void leave()
	{
		// When an ad is shown, finishing waits for message 4, which finishes only while sceneId is
		// still -2.
		if(interstitialAd != null)
			interstitialAd.show(this);
		else
			finish();
	}
	
	@Override
	public final void onBackPressed()
	{
		synchronized(gameBean)
		{
			gameBean.getScene().onBackPressed();
		}
	}
	
	/**
	 * 1 store page, 2 settings panel, 3 name dialog, 4 interstitial dismissed, 5 menu entered, 8 start
	 * the stream service, 9 overlay permission, 10 back from the overlay, 11 stop dialog, 12
	 * connection dialog, 13 camera permission, 16 hide the system bars.
	 */
	@Override
	public final boolean handleMessage(Message message)
	{
		switch(message.what)
		{
			case 1:
				try
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				}
				catch (ActivityNotFoundException e)
				{
					// Without an app that handles market links, the error is only logged.
					e.printStackTrace();
				}
				break;
			case 3:
				showNameDialog(3);
				break;
			case 4:
				if(gameBean.sceneId == -2)
					finish();
				break;
			case 5:
				// A load is requested each time the menu is entered until interstitialAd is set.
				if(interstitialAd == null)
					InterstitialAd.load(this, getString(R.string.ad_unit_id), new AdRequest.Builder().build(),
						new InterstitialLoadCallback(this));
				break;
			case 8:
				startService(new Intent(this, WebcamService.class));
				break;
			case 9:
				startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())));
				break;
			case 10:
				startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
				break;
			case 11:
				new AlertDialog.Builder(this).setMessage(R.string.stop_stream)
					.setPositiveButton(android.R.string.ok, new DialogClickListener(this, 0))
					.setNegativeButton(android.R.string.cancel, new DialogClickListener(this, 1)).show();
				break;
			case 12:
				showNameDialog(2);
				break;
			case 2:
			case 13:
				// The message number doubles as the permission request code, so
				// onRequestPermissionsResult knows which flow to continue.
				if(hasCameraPermission())
					onCameraGranted(message.what);
				else
					requestPermissions(new String[] {Manifest.permission.CAMERA}, message.what);
				break;
			case 16:
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
				break;
		}
		return true;
	}
	
	private boolean hasCameraPermission()
	{
		// Below API 23 the permission is granted at install.
		return Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
	}
	
	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// A denial, or a cancelled request with empty results, does nothing.
		if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
			onCameraGranted(requestCode);
	}
	
	/**
	 * The cameras are read once the permission allows it; then the settings panel opens (2) or the
	 * stream scene hears of the grant (13).
	 */
	private void onCameraGranted(int requestCode)
	{
		// AppState is built only once, on the first grant, because it opens every camera.
		if(gameBean.appState == null)
			gameBean.appState = new AppState(gameBean);
		
		if(requestCode == 2)
			showSettings();
		else
			synchronized(gameBean)
			{
				gameBean.getScene().onStateChanged(13);
			}
	}
	
	private void showSettings()
	{
		// With no usable camera, no panel is shown.
		if(gameBean.appState.cameras.isEmpty())
			return;
		
		View view = getLayoutInflater().inflate(R.layout.settings, null);
		new SettingsPanel((Spinner)view.findViewById(R.id.resolution), (Spinner)view.findViewById(R.id.camera),
			(Spinner)view.findViewById(R.id.flash), (Spinner)view.findViewById(R.id.focus),
			(EditText)view.findViewById(R.id.port), gameBean);
		new AlertDialog.Builder(this).setView(view).setPositiveButton(android.R.string.ok, null).show();
	}
	
	/**
	 * 2 asks for the name, address and port of the camera to view, 3 for the name alone.
	 */
	private void showNameDialog(int which)
	{
		View view = getLayoutInflater().inflate(R.layout.connect, null);
		usernameEdit = (EditText)view.findViewById(R.id.username);
		ipEdit = (EditText)view.findViewById(R.id.ip);
		portEdit = (EditText)view.findViewById(R.id.port);
		usernameEdit.setText(gameBean.username);
		ipEdit.setText(gameBean.host);
		portEdit.setText(gameBean.port);
		// Keeps the port as it was before any edits in this dialog.
		savedPort = gameBean.port;
		
		AlertDialog dialog = new AlertDialog.Builder(this).setView(view)
			.setPositiveButton(android.R.string.ok, new DialogClickListener(this, which))
			.setNegativeButton(android.R.string.cancel, new DialogClickListener(this, 1)).show();
		
		// The name-only dialog hides the address and port fields and returns before connectDialog
		// and the watchers are set.
		if(which == 3)
		{
			ipEdit.setVisibility(View.GONE);
			portEdit.setVisibility(View.GONE);
			return;
		}
		
		connectDialog = dialog;
		usernameEdit.addTextChangedListener(new TextFieldWatcher(2, this));
		ipEdit.addTextChangedListener(new TextFieldWatcher(0, this));
		portEdit.addTextChangedListener(new TextFieldWatcher(1, this));
		// Sets the OK button for the stored values. For example, an empty host on first use leaves
		// OK disabled.
		refreshButtonStates(this, gameBean.username, gameBean.host, gameBean.port);
	}
	
	/**
	 * OK stays disabled while a field is empty.
	 */
	public static void refreshButtonStates(MainActivity mainActivity, String username, String ip, String port)
	{
		// Needs connectDialog to be set, which only the message 2 dialog does.
		mainActivity.connectDialog.getButton(AlertDialog.BUTTON_POSITIVE)
			.setEnabled(!username.isEmpty() && !ip.isEmpty() && !port.isEmpty());
	}
}
