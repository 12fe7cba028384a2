/*
 * Streams frames from a remote camera and shows them full screen. On its first update the scene
 * sends message 12; a later onStateChanged(12) starts an ImageClient thread that feeds decoded
 * frames through onFrame into imageSaver.frameMap. Each update keeps only the newest frame, works
 * out the fit scale and matrix for it, and saves it if the save button was pressed. draw shows
 * that frame with the same matrix. A black fade covers entry and exit: back starts it, and its end
 * stops the client and returns to scene 2.
 */
package app.camera.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.game.core.GameBean;

import app.server.ImageClient;
import app.server.JpegFrame;
import values.Constants;

import java.util.Map;

/**
 * The viewer: asks for the camera to view (message 12, answered by onStateChanged(12)), shows the
 * newest frame that ImageClient queues in imageSaver.frameMap scaled to the screen, and saves the
 * shown frame on the save button. progressBar shows mode 4 while the connection fails.
 */
public final class RotateScene extends engine.BaseScene
{
	public sprite.Label background;
	public sprite.IconButton progressBar;
	public sprite.Button2 saveButton;
	public sprite.AnimatedSprite animation;
	public ImageSaver imageSaver;
	public ImageClient client;
	
	public RotateScene(GameBean gameBean)
	{
		super(gameBean);
	}
	
	@Override
	public final void setup()
	{
		background = new sprite.Label(gameBean);
		progressBar = new sprite.IconButton(gameBean);
		progressBar.setLayout(Constants.PROGRESS_BAR_LAYOUT);
		saveButton = new sprite.Button2(gameBean);
		saveButton.setLayout(Constants.SAVE_BUTTON_LAYOUT);
		saveButton.setPressedLayout(Constants.SAVE_BUTTON_PRESSED_LAYOUT);
		saveButton.setMode(1);
		animation = new sprite.AnimatedSprite(gameBean, 1);
		animation.setMode(3);
		imageSaver = new ImageSaver(gameBean);
	}
	
	@Override
	public final void onStateChanged(int i)
	{
		// The client is created only once, so a repeated message 12 while a client exists does
		// nothing. The scene itself receives the frames and imageSaver receives the queue.
		if(i == 12 && client == null)
		{
			client = new ImageClient();
			client.host = gameBean.host;
			// parseInt throws NumberFormatException when the stored port is not a decimal integer.
			client.port = Integer.parseInt(gameBean.port);
			client.listener = this;
			client.frameQueue = imageSaver;
			// running stays true until the exit fade ends in update.
			client.running = true;
			new Thread(client).start();
		}
	}
	
	/**
	 * Called on the client's thread with each frame received.
	 */
	public final void onFrame(JpegFrame frame)
	{
		// Runs on the client's thread. decodeByteArray returns null for bytes it cannot decode, so
		// such a frame is dropped and the progress bar keeps its mode.
		Bitmap bitmap = BitmapFactory.decodeByteArray(frame.jpegData, 0, frame.jpegData.length);
		
		if(bitmap != null)
		{
			// Keys are nanoTime values, so lastEntry in update and draw is always the most
			// recently decoded frame.
			imageSaver.frameMap.put(System.nanoTime(), bitmap);
			progressBar.setMode(0);
		}
	}
	
	@Override
	public final void update()
	{
		if(phase == 0)
		{
			// phase goes to 1 straight away, so the request is sent only on the first update.
			gameBean.handler.sendEmptyMessage(12);
			phase = 1;
		}
		
		// only the newest frame is kept, centred and scaled to fit the screen
		Map.Entry newest = imageSaver.frameMap.lastEntry();
		if(newest != null)
		{
			// headMap excludes its own key, so every older frame is removed and the newest stays.
			// With keys 100, 200 and 300, headMap(300) clears 100 and 200.
			imageSaver.frameMap.headMap(newest.getKey()).clear();
			Bitmap bitmap = (Bitmap)newest.getValue();
			imageSaver.srcW = bitmap.getWidth();
			imageSaver.srcH = bitmap.getHeight();
			// Takes the smaller ratio so the whole frame fits. Example: a 1080 x 1920 screen and a
			// 640 x 480 frame give min(1.6875, 4.0) = 1.6875, which draws 1080 x 810.
			imageSaver.scale = Math.min((float)imageSaver.scaleConfig.width / imageSaver.srcW,
				(float)imageSaver.scaleConfig.height / imageSaver.srcH);
			imageSaver.updateMatrix();
			
			// A save is possible only when a frame exists.
			if(saveButton.clicked)
				imageSaver.run();
		}
		// clicked is reset on every update, so a press made while no frame has arrived is
		// discarded.
		saveButton.setClicked(false);
		
		// Mode 2 is the end of the fade to black that onBackPressed starts.
		if(animation.mode == 2)
		{
			if(client != null)
				client.running = false;
			gameBean.sceneId = 2;
		}
	}
	
	@Override
	public final void tick(long l)
	{
		animation.update(l);
	}
	
	@Override
	public final void onTouch(float f, float f1, MotionEvent motionevent)
	{
		// Presses count only in mode 0, that is, after the entry fade has cleared and before back
		// is pressed.
		if(motionevent.getAction() == MotionEvent.ACTION_DOWN && animation.mode == 0
			&& saveButton.contains((int)f, (int)f1))
			saveButton.setClicked(true);
	}
	
	@Override
	public final void onBackPressed()
	{
		if(animation.mode == 0)
			animation.setMode(1);
	}
	
	@Override
	public final void draw(Canvas canvas)
	{
		background.draw(canvas);
		
		Map.Entry newest = imageSaver.frameMap.lastEntry();
		// Uses the matrix that update computed for the same newest entry.
		if(newest != null)
			canvas.drawBitmap((Bitmap)newest.getValue(), imageSaver.matrix, null);
		
		progressBar.draw(canvas);
		saveButton.draw(canvas);
		animation.draw(canvas);
	}
}
