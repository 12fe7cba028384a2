/*
 * Pulls JPEG frames from ImageServer over TCP while running is true, opening one short-lived
 * connection per frame. run connects to host:port, readFrame strips the 4-byte length prefix that
 * JpegFrame.toBytes writes and gathers the payload, and parseBytes decodes it for
 * listener.onFrame. Fetching pauses while frameQueue.frameMap holds more than two entries.
 */
package app.server;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import app.camera.ui.ImageSaver;
import app.camera.ui.RotateScene;
import convert.ByteConverter;

public final class ImageClient implements Runnable {
    /**
     * Shared by every call, so readFrame must not run on two threads at once.
     */
    public final byte[] header = new byte[4];
    public String host;
    public RotateScene listener;
    public ImageSaver frameQueue;
    public int port;
    public boolean running = false;

    /**
     * Returns the payload, or null when the prefix is cut short, announces zero or a negative
     * size, or the stream ends before size bytes arrive.
     */
    public final byte[] readFrame(BufferedInputStream inputStream) throws IOException {
        byte[] buf;
        int size;
        byte[] data;
        int read;

        int readTotal;
        int count = 0;
        boolean error = false;

        // 4-byte length prefix; -1 if the stream ends before it is complete
        while (true) {
            buf = header;
            if (count >= 4) {
                size = ByteConverter.readInt(0, buf);
                break;
            }
            // read may return fewer bytes than requested, so the loop keeps filling header from
            // count until all four are in.
            read = inputStream.read(buf, count, 4 - count);
            if (read == -1) {
                size = -1;
                break;
            }
            count += read;
        }

        if (size <= 0) {
            return null;
        }

        // The buffer grows with the bytes actually received rather than the announced size
        ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(size, 65536));
        data = new byte[8192];
        for (readTotal = 0; readTotal < size; readTotal += read) {
            // Reads are capped at the bytes still owed; for example, size 20000 reads 8192, 8192,
            // then 3616, so nothing past the frame is consumed.
            read = inputStream.read(data, 0, Math.min(data.length, size - readTotal));
            if (read == -1) {
                Log.v("TEST", "ImageClient readData len:" + readTotal + " size:" + size);
                error = true;
                break;
            }
            received.write(data, 0, read);
        }

        if (!error) {
            return received.toByteArray();
        }
        return null;
    }

    @Override
    public void run() {
        while (running) {
            // The queue check repeats without sleeping until frameMap drops to two entries or
            // fewer.
            if (frameQueue.frameMap.size() > 2) {
                continue;
            }

            Socket socket = null;
            BufferedInputStream in = null;

            try {
                socket = new Socket();
                socket.bind(null);
                socket.setTcpNoDelay(true);
                socket.setSoTimeout(2000);
                socket.connect(new InetSocketAddress(host, port), 5000);

                in = new BufferedInputStream(socket.getInputStream());
                byte[] data = readFrame(in);
                // Twelve bytes is the minimum parseBytes needs for its width, height and length
                // fields.
                if (data != null && data.length >= 12) {
                    JpegFrame frame = new JpegFrame();
                    frame.parseBytes(data);
                    listener.onFrame(frame);
                }
            } catch (IOException ignored) {
                // A timeout after the 2-second read limit also lands here; the frame is dropped
                // and the next pass opens a fresh connection.
                listener.progressBar.setMode(4);
            } finally {
                try {
                    if (in != null) {
                        in.close();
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
