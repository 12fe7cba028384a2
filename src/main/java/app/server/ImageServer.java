/*
 * Serves the newest camera frame as JPEG to any TCP client. handleMessage compresses an NV21
 * FrameData into pendingFrame on the Handler's thread. Meanwhile the loop in run accepts
 * connections on port and writes that frame in toBytes layout, one frame per connection, which
 * ImageClient reads.
 */
package app.server;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public final class ImageServer implements Runnable, Handler.Callback {
    public Rect bounds;
    public Handler handler;
    public int port;
    /**
     * Volatile because handleMessage writes it and the server loop reads it; the shown code
     * assigns it only non-null frames, so once set it stays set.
     */
    public volatile JpegFrame pendingFrame;
    public boolean frameReady;
    public ByteArrayOutputStream jpegStream;
    public volatile boolean running = false;
    public ServerSocket serverSocket;

    @Override
    public final boolean handleMessage(Message msg) {
        FrameData frame = (FrameData) msg.obj;
        int width = frame.width;
        int height = frame.height;
        byte[] data = frame.data;

        YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, width, height, null);

        // jpegStream and bounds are reused across messages and must exist before the first one;
        // reset drops the previous JPEG.
        jpegStream.reset();
        bounds.set(0, 0, width, height);
        yuvImage.compressToJpeg(bounds, 80, jpegStream);

        // toByteArray copies, so resetting the stream for the next frame leaves this frame intact.
        byte[] bytes = jpegStream.toByteArray();

        JpegFrame jpegFrame = new JpegFrame();
        jpegFrame.width = width;
        jpegFrame.height = height;
        jpegFrame.jpegData = bytes;
        this.pendingFrame = jpegFrame;

        this.frameReady = true;
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }

    @Override
    public final void run() {

        BufferedOutputStream buffered;
        serverSocket = null;

        try {
            serverSocket = new ServerSocket(this.port);
        } catch (IOException e2) {
            e2.printStackTrace();
        }

        while (running) {
            ServerSocket server = serverSocket;
            // If the ServerSocket could not be opened, the loop exits at once.
            if (server == null) {
                return;
            }

            // Until the first frame arrives, this spins without accepting clients.
            if (pendingFrame == null) {
                continue;
            }

            Socket socket = null;

            buffered = null;

            try {
                socket = server.accept();
                buffered = new BufferedOutputStream(socket.getOutputStream());
                buffered.write(pendingFrame.toBytes());
                frameReady = false;
            } catch (IOException e) {
                Log.v("TEST", "ImageServer run e:" + e);
            } finally {

                try {
                    if (buffered != null) {
                        buffered.close();
                    }
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
