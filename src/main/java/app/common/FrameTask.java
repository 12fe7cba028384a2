/*
 * Runs a background job picked by kind. Kind 7 turns the calling thread into a message loop and
 * gives the server a Handler on it, so messages sent to that handler run the callback on this
 * thread. Any other kind returns at once.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import app.server.ImageServer;

/**
 * Kind 7 is the encoder thread: it gives the ImageServer (first) a Handler on this thread's Looper
 * that passes frames to the callback (second), and runs until that Looper quits.
 */
public final class FrameTask implements Runnable
{
	public final int kind;
	public final Object first;
	public final Object second;
	
	public FrameTask(int kind1, Object first1, Object second1)
	{
		kind = kind1;
		first = first1;
		second = second1;
	}
	
	@Override
	public final void run()
	{
		if(kind == 7)
		{
			// prepare must come before the Handler and loop, because myLooper is null until
			// prepare runs. loop blocks until the Looper quits.
			Looper.prepare();
			((ImageServer)first).handler = new Handler(Looper.myLooper(), (Handler.Callback)second);
			Looper.loop();
		}
	}
}
