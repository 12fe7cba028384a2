/*
 * Robolectric tests that drive the viewer scene against a local ServerSocket standing in for the
 * camera. frame() turns a solid-colour image into the bytes of one JpegFrame. connect() fills in
 * the connection dialog and checks when its OK button is enabled. centre() draws the scene and
 * reads the middle pixel. The serving thread writes frames[shown] to every connection it accepts,
 * so the first test switches the picture by changing shown. The second test uses a port that was
 * freed by closing its socket, so the connection is refused.
 */
package app;

import static app.Play.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.widget.Button;

import app.camera.ui.RotateScene;
import app.server.JpegFrame;
import com.game.ipwebcam.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Job 7: the viewer connects, shows the newest frame scaled to the screen and saves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    /**
     * Every pixel gets the same colour, so any screen point that the scaled image covers shows
     * that colour. The JpegFrame's width and height are set to the real image size.
     */
    private static byte[] frame(int width, int height, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        JpegFrame frame = new JpegFrame();
        frame.width = width;
        frame.height = height;
        frame.jpegData = jpeg.toByteArray();
        return frame.toBytes();
    }

    /** Opens the viewer and answers its connection dialog. */
    private static RotateScene connect(MainActivity activity, int port) {
        tap(activity, menu(activity).exitButton);
        RotateScene viewer = scene(activity, RotateScene.class);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Button ok = ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE);
        // The test expects OK to stay disabled until the dialog's fields are filled in.
        assertFalse(ok.isEnabled());
        activity.usernameEdit.setText("bob");
        activity.ipEdit.setText("127.0.0.1");
        // 70000 is above the highest TCP port, and the field is expected to read 65535 afterwards,
        // so an entry that is too large is clamped rather than rejected.
        activity.portEdit.setText("70000");
        assertEquals("65535", activity.portEdit.getText().toString());
        activity.portEdit.setText(String.valueOf(port));
        assertTrue(ok.isEnabled());
        // Clearing the address must disable OK again. Enabling follows every edit, not only the
        // first time all fields are complete.
        activity.ipEdit.setText("");
        assertFalse(ok.isEnabled());
        activity.ipEdit.setText("127.0.0.1");
        ok.performClick();
        until(() -> viewer.client != null);
        return viewer;
    }

    /**
     * The bitmap matches gameBean.scaleConfig, so the sampled pixel sits at the middle of the
     * screen the scene scales to.
     */
    private static int centre(MainActivity activity, RotateScene viewer) {
        Bitmap screen = Bitmap.createBitmap(activity.gameBean.scaleConfig.width, activity.gameBean.scaleConfig.height,
                Bitmap.Config.ARGB_8888);
        // Drawing holds the gameBean monitor, so it can't interleave with other code that
        // synchronizes on the same object.
        synchronized (activity.gameBean) {
            viewer.draw(new Canvas(screen));
        }
        return screen.getPixel(screen.getWidth() / 2, screen.getHeight() / 2);
    }

    @Test
    public void framesAreShownInTurnScaledToTheScreenAndSaved() throws Exception {
        // A landscape red frame and a portrait blue frame, so both the colour and the aspect
        // change when the test switches between them.
        byte[][] frames = {frame(64, 48, 0xFF0000), frame(48, 64, 0x0000FF)};
        AtomicInteger shown = new AtomicInteger();
        try (ServerSocket server = new ServerSocket(0)) {
            Thread serving = new Thread(() -> {
                // Each accepted socket gets one whole frame and is then closed. Up to 500
                // connections are served. Any exception ends the thread, including the one from
                // accept when the try-with-resources closes the server.
                for (int i = 0; i < 500; i++) {
                    try (Socket socket = server.accept(); OutputStream out = socket.getOutputStream()) {
                        out.write(frames[shown.get()]);
                    } catch (Exception e) {
                        return;
                    }
                }
            });
            serving.start();
            MainActivity activity = launch();
            RotateScene viewer = connect(activity, server.getLocalPort());
            // JPEG is lossy, so the test checks for a strong red channel rather than exactly 255.
            until(() -> Color.red(centre(activity, viewer)) > 200);
            // The image is fitted inside the screen: for example, on a 1280x720 screen,
            // min(1280/64, 720/48) = min(20, 15) = 15.
            assertEquals(Math.min(activity.gameBean.scaleConfig.width / 64f, activity.gameBean.scaleConfig.height / 48f),
                    viewer.imageSaver.scale, 0.001f);
            // From the next connection on, the server sends the blue frame.
            shown.set(1);
            until(() -> Color.blue(centre(activity, viewer)) > 200);
            until(() -> viewer.animation.mode == 0);
            tap(activity, viewer.saveButton);
            until(() -> viewer.imageSaver.status == 2);
            try (InputStream saved = activity.getContentResolver().openInputStream(activity.gameBean.imageUri)) {
                Bitmap png = BitmapFactory.decodeStream(saved);
                // The saved PNG has the frame's own 48x64 size, not the size it was scaled to on
                // screen.
                assertEquals(48, png.getWidth());
                assertEquals(64, png.getHeight());
            }
            // Going back to the menu must leave the client's running flag false.
            activity.onBackPressed();
            menu(activity);
            assertFalse(viewer.client.running);
        }
    }

    @Test
    public void aRefusedConnectionShowsTheFailureSign() throws Exception {
        int port;
        // Binding port 0 and then closing the socket leaves a port number with nothing listening,
        // so the connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            port = closed.getLocalPort();
        }
        MainActivity activity = launch();
        RotateScene viewer = connect(activity, port);
        until(() -> viewer.progressBar.mode == 4);
        // Clears the same running flag that the first test expects to be false after leaving the
        // viewer.
        viewer.client.running = false;
    }
}
