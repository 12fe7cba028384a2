/*
 * Launches the app with two shadow cameras and a free port, then drives settings, streaming and
 * the floating overlay with the same taps and waits as MenuTest. goLive is the shared path to a
 * live stream, and each of its steps waits on the phase the next step needs, so their order cannot
 * change. Overlay tests advance the window's animations by drawing the view a set number of times,
 * and frame tests read JPEG frames back over a real local socket.
 */
package app;

import static app.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import app.camera.ui.StreamScene;
import app.overlay.CameraView;
import app.server.ImageClient;
import app.server.JpegFrame;
import com.game.ipwebcam.MainActivity;
import com.game.ipwebcam.R;
import com.game.window.WebcamService;
import device.CameraInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSettings;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Jobs 4, 5, 6, 9 and 10: camera settings, streaming, the overlay window, the notification and the
 * frame protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class StreamTest {
    MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Ids 0 and 1 get facing 0 and 1, the back and front values, so the settings list the
        // front camera second.
        for (int id = 0; id < 2; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id;
            ShadowCamera.addCameraInfo(id, info);
        }
        activity = launch();
        // Binding port 0 yields a free port; closing it at once lets the app's server take that
        // number.
        try (ServerSocket free = new ServerSocket(0)) {
            activity.gameBean.port = String.valueOf(free.getLocalPort());
        }
    }

    private AlertDialog openSettings() {
        // Granted first so the settings button opens the dialog instead of asking for permission.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(activity, menu(activity).optionButtonA);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void select(Spinner spinner, int index) {
        // Calling the listener directly applies a choice at once, with no selection event and a
        // null view.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, index, index);
    }

    /** Play, the two permissions, the service, the camera surface and share: the live screen. */
    private StreamScene goLive() {
        tap(activity, menu(activity).playButton);
        StreamScene stream = scene(activity, StreamScene.class);
        // If the camera permission is still missing, the request is answered by hand with code 13
        // and a grant.
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            until(() -> shadowOf(activity).getLastRequestedPermission() != null);
            // Consumes one queued started activity so it cannot be taken for the overlay settings
            // screen checked below.
            shadowOf(activity).getNextStartedActivity();
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            activity.onRequestPermissionsResult(13, new String[] {Manifest.permission.CAMERA},
                    new int[] {PackageManager.PERMISSION_GRANTED});
        }
        // Phase 2 is where the start button responds.
        until(() -> stream.phase == 2);
        tap(activity, stream.startButton);
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        // Granting the overlay permission through the shadow is what lets the service start
        // follow.
        ShadowSettings.setCanDrawOverlays(true);
        until(() -> shadowOf(activity).peekNextStartedService() != null);
        // Robolectric records the started service without running it, so it is created here from
        // the recorded intent.
        Robolectric.buildService(WebcamService.class, shadowOf(activity).getNextStartedService()).create();
        until(() -> stream.service != null && stream.service.iconView != null);
        // No real surface exists, so the callback is called by hand to let the stream reach phase
        // 6.
        stream.service.iconView.surfaceCreated(stream.service.iconView.getHolder());
        until(() -> stream.phase == 6);
        tap(activity, stream.shareButton);
        // Share moves to phase 7 and opens a chooser; 7 is the live state the other tests check
        // against.
        until(() -> stream.phase == 7);
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        return stream;
    }

    private static void draw(android.view.View view, int frames) {
        // Drawing advances the overlay's animation, so the count is the number of steps run; the
        // bitmap is thrown away.
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < frames; i++) {
            view.draw(canvas);
        }
    }

    /** The device's next preview frame, as a client on the port reads it. */
    private JpegFrame nextFrame(CameraView view) throws Exception {
        // Waits until the encoder has both a handler and a server socket before a frame is pushed.
        until(() -> view.frameEncoder.handler != null && view.frameEncoder.serverSocket != null);
        Camera.Size size = view.camera.getParameters().getPreviewSize();
        // An NV21 buffer holds width times height luma bytes plus half that again for chroma: 640
        // by 480 needs 460800 bytes.
        shadowOf(view.camera).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        try (Socket socket = new Socket("127.0.0.1", Integer.parseInt(activity.gameBean.port))) {
            // A 10-second read timeout fails the test instead of blocking when no frame arrives.
            socket.setSoTimeout(10000);
            JpegFrame frame = new JpegFrame();
            frame.parseBytes(new ImageClient().readFrame(new BufferedInputStream(socket.getInputStream())));
            return frame;
        }
    }

    @Test
    public void settingsListTheCamerasAndThePortFieldClamps() {
        AlertDialog dialog = openSettings();
        Spinner cameras = dialog.findViewById(R.id.camera);
        Spinner sizes = dialog.findViewById(R.id.resolution);
        assertEquals(2, cameras.getAdapter().getCount());
        assertEquals("Camera 1 (front)", cameras.getAdapter().getItem(1));
        Camera.Size second = activity.gameBean.appState.currentCamera().resolutions.get(1);
        assertEquals(second.width + "x" + second.height, sizes.getAdapter().getItem(1));
        assertTrue(((Spinner) dialog.findViewById(R.id.flash)).isClickable());

        EditText port = dialog.findViewById(R.id.port);
        // Each pair is the typed text and the text after clamping: empty becomes 0, anything above
        // 65535 caps there, and leading zeros go.
        String[][] cases = {{"", "0"}, {"70000", "65535"}, {"0080", "80"}};
        for (String[] typed : cases) {
            port.setText(typed[0]);
            assertEquals(typed[1], port.getText().toString());
            // The field rewrites its own text and the bean's port together.
            assertEquals(typed[1], activity.gameBean.port);
        }
    }

    @Test
    public void switchingCameraKeepsAnEqualSizeOrFallsBack() {
        AlertDialog dialog = openSettings();
        List<Camera.Size> sizes = activity.gameBean.appState.cameras.get(0).resolutions;
        CameraInfo front = activity.gameBean.appState.cameras.get(1);
        // The front list holds the back camera's first two sizes swapped, and null qualityOptions,
        // to test size matching and the flash spinner.
        front.resolutions = new ArrayList<>(Arrays.asList(sizes.get(1), sizes.get(0)));
        front.qualityOptions = null;
        Spinner cameras = dialog.findViewById(R.id.camera);

        select(dialog.findViewById(R.id.resolution), 0);
        select(cameras, 1);
        // Back size 0 sits at index 1 in the front list, so the same size stays selected.
        assertEquals(1, activity.gameBean.resolutionIndex);
        Spinner flash = dialog.findViewById(R.id.flash);
        // With the front camera selected, the flash list shows a single x and cannot be clicked.
        assertEquals("x", flash.getAdapter().getItem(0));
        assertFalse(flash.isClickable());

        select(cameras, 0);
        select(dialog.findViewById(R.id.resolution), 0);
        // The front camera now offers only sizes.get(1), so after choosing back size 1 the switch
        // lands on index 0, the only front entry.
        front.resolutions = new ArrayList<>(Arrays.asList(sizes.get(1)));
        select(dialog.findViewById(R.id.resolution), 1);
        select(cameras, 1);
        assertEquals(0, activity.gameBean.resolutionIndex);
    }

    @Test
    public void streamServesTheChosenSizeAndStops() throws Exception {
        AlertDialog dialog = openSettings();
        select(dialog.findViewById(R.id.resolution), 1);
        Camera.Size chosen = activity.gameBean.appState.currentCamera().resolutions.get(1);
        dialog.dismiss();
        StreamScene stream = goLive();
        // The footer shows the port, the status label the service's IP, and the public line still
        // the placeholder.
        assertEquals(activity.gameBean.port, stream.footer.text);
        assertEquals("IP: " + stream.service.getIpAddress(), stream.statusLabel.text);
        assertEquals("Public IP: -", stream.urlLabel.text);
        // The foreground notification must use this channel id.
        assertEquals("com.game.wifwebcam", shadowOf(stream.service).getLastForegroundNotification().getChannelId());

        CameraView view = stream.service.iconView;
        JpegFrame frame = nextFrame(view);
        assertEquals(chosen.width, frame.width);
        // Width is read from the frame header, height from the decoded JPEG that ShadowYuvImage
        // writes.
        assertEquals(chosen.height, ImageIO.read(new ByteArrayInputStream(frame.jpegData)).getHeight());

        Camera camera = view.camera;
        tap(activity, stream.stopButton);
        menu(activity);
        // Once back on the menu, the camera is released and the server socket closed.
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(view.frameEncoder.serverSocket.isClosed());
    }

    @Test
    public void aDestroyedSurfaceReleasesTheCameraAndANewOneStreamsAgain() throws Exception {
        CameraView view = goLive().service.iconView;
        until(() -> view.frameEncoder.serverSocket != null);
        Camera camera = view.camera;
        ServerSocket socket = view.frameEncoder.serverSocket;
        // Losing the surface alone releases the camera and closes the socket; a new surface brings
        // the service to state 3 and frames flow again.
        view.surfaceDestroyed(view.getHolder());
        assertTrue(shadowOf(camera).isReleased());
        assertTrue(socket.isClosed());
        view.surfaceCreated(view.getHolder());
        assertEquals(3, view.service.state);
        assertNotNull(nextFrame(view).jpegData);
    }

    @Test
    public void backKeyAsksBeforeStopping() {
        StreamScene stream = goLive();
        activity.onBackPressed();
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Negative keeps the stream live at phase 7; the second back shows the dialog again, and
        // positive stops the service at state 6.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(7, stream.phase);
        activity.onBackPressed();
        until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        menu(activity);
        assertEquals(6, stream.service.state);
    }

    @Test
    public void backButtonLeavesTheStreamRunningAndTheMenuReturnsToIt() {
        StreamScene stream = goLive();
        tap(activity, stream.backButton);
        // The wait for scene id 5 and a StreamScene holding the very same service shows the back
        // path keeps the service and the new scene adopts it.
        until(() -> activity.gameBean.currentSceneId == 5);
        StreamScene again = scene(activity, StreamScene.class);
        until(() -> again.phase == 7);
        assertSame(stream.service, again.service);
    }

    @Test
    public void overlayDragsSnapsAndShowsThePanel() {
        WebcamService service = goLive().service;
        CameraView view = service.iconView;
        draw(view, 1);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving 50 right and 60 down from the press is a drag, state 2, with x moved 50 and the
        // remove target attached.
        touch(view, MotionEvent.ACTION_MOVE, 60, 70);
        assertEquals(2, view.state);
        assertEquals(50, service.overlayParams.mainParams.x);
        assertNotNull(service.removeView.getParent());
        touch(view, MotionEvent.ACTION_UP, 60, 70);
        // Release gives state 3; four draws later the icon has settled at the left edge, state 1
        // with x 0.
        assertEquals(3, view.state);
        draw(view, 4);
        assertEquals(1, view.state);
        assertEquals(0, service.overlayParams.mainParams.x);
        // released a pixel from the other edge: it still snaps there
        int edge = service.overlayParams.screenWidth - 1;
        draw(service.removeView, 1);
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, edge, 70);
        touch(view, MotionEvent.ACTION_UP, edge, 70);
        draw(view, 2);
        assertEquals(1, view.state);
        // 53 is Gravity.TOP | Gravity.RIGHT (48 | 5), so the snap anchors at the right edge with x
        // 0.
        assertEquals(53, service.overlayParams.mainParams.gravity);
        assertEquals(0, service.overlayParams.mainParams.x);

        touch(view, MotionEvent.ACTION_DOWN, 5, 5);
        touch(view, MotionEvent.ACTION_UP, 5, 5);
        // A press and release without a move is a tap, state 4; seven draws then open the panel at
        // stage 1 showing the port.
        assertEquals(4, view.state);
        draw(view, 7);
        assertEquals(1, service.touchView.stage);
        assertEquals("Port: " + activity.gameBean.port, service.touchView.buttonRight.text);
        // Touches one pixel inside the back button's corner, in the panel's own coordinates.
        touch(service.touchView, MotionEvent.ACTION_DOWN, service.touchView.buttonBack.x + 1, service.touchView.buttonBack.y + 1);
        draw(view, 6);
        // Six draws close the panel, and the app's main activity is started again.
        assertNull(service.touchView.getParent());
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
    }

    @Test
    public void droppingTheOverlayOnTheRemoveTargetEndsTheStream() {
        StreamScene stream = goLive();
        WebcamService service = stream.service;
        CameraView view = service.iconView;
        int bottom = service.overlayParams.screenHeight;
        draw(view, 1);
        touch(view, MotionEvent.ACTION_DOWN, 0, 0);
        touch(view, MotionEvent.ACTION_MOVE, 1, 1);
        // Two moves: a one-pixel step, then to a third of the width one overlay height above the
        // bottom, where the remove target reports mode 2.
        touch(view, MotionEvent.ACTION_MOVE, service.overlayParams.screenWidth / 3, bottom - service.overlayParams.height);
        assertEquals(2, service.removeView.getRemove().mode);
        touch(view, MotionEvent.ACTION_UP, service.overlayParams.screenWidth / 3, bottom - service.overlayParams.height);
        // Dropping there stops the service at state 6 at once; after twelve draws the menu returns
        // and the bean no longer holds a service.
        assertEquals(6, service.state);
        draw(view, 12);
        menu(activity);
        assertNull(activity.gameBean.webcamService);
    }

    @Test
    public void framesReadBackEqualAndAStreamCutShortGivesNull() throws Exception {
        JpegFrame frame = new JpegFrame();
        frame.width = 640;
        frame.height = 480;
        frame.jpegData = new byte[] {1, 2, 3, 4, 5};
        // Round trip: toBytes, then readFrame and parseBytes give back the same width, height and
        // data.
        byte[] bytes = frame.toBytes();
        ImageClient client = new ImageClient();
        JpegFrame read = new JpegFrame();
        read.parseBytes(client.readFrame(new BufferedInputStream(new ByteArrayInputStream(bytes))));
        assertEquals(640, read.width);
        assertEquals(480, read.height);
        assertArrayEquals(frame.jpegData, read.jpegData);
        // Two bytes short, or just two zero bytes, and readFrame returns null rather than a
        // partial frame.
        byte[] cut = Arrays.copyOf(bytes, bytes.length - 2);
        assertNull(client.readFrame(new BufferedInputStream(new ByteArrayInputStream(cut))));
        assertNull(client.readFrame(new BufferedInputStream(new ByteArrayInputStream(new byte[] {0, 0}))));
    }
}
