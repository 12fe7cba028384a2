/*
 * Shows the camera preview in a draggable floating window and passes preview frames to an
 * ImageServer. The state field drives both touch handling and a per-frame step in onDraw: 0
 * becomes 1 on the first draw, 1 is idle, 2 dragging, 3 sliding to a screen edge, 4 animating the
 * ButtonPanelView, and 5 and 6 follow a drop onto the remove view. onDraw ends every path with an
 * invalidate, so it runs once per frame and each animation advances one step per pass.
 * surfaceCreated opens the camera and starts the encoder threads, and surfaceDestroyed releases
 * both.
 */
package app.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import app.common.FrameTask;
import app.config.Constants;
import app.server.FrameData;
import app.server.ImageServer;
import com.game.core.GameBean;
import com.game.window.WebcamService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class CameraView
extends SurfaceView
implements SurfaceHolder.Callback,
Camera.PreviewCallback {
    public final GameBean game;
    public final SurfaceHolder holder;
    public ImageServer frameEncoder;
    public final OverlayParams overlayParams;
    public final WebcamService service;
    public final OverlayButton overlay;
    public final WindowManager windowManager;
    /**
     * Sub-state read by onDraw and onTouchEvent; it is 0 after construction and the first draw
     * sets it to 1.
     */
    public int state;
    /**
     * Raw screen coordinates of the last touch point; each move applies only the delta since the
     * previous event and then stores the new point.
     */
    public int touchStartX;
    public int touchStartY;
    /**
     * Pixels the window moves toward its edge on each pass of state 3; always at least 1.
     */
    public int dragOffset;
    public Camera camera;
    /**
     * Draw passes counted in state 5 before state 6 begins.
     */
    public int frameCounter;

    public CameraView(Context context, GameBean game, WebcamService service) {
        super(context);
        this.game = game;
        this.service = service;
        this.holder = this.getHolder();
        // Registers this view for the surface lifecycle callbacks, which are what open and close
        // the camera.
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.overlayParams = service.overlayParams;
        this.windowManager = service.windowManager;
        // SurfaceView skips onDraw by default; turning that off lets the per-frame onDraw loop
        // run.
        this.setWillNotDraw(false);
        this.overlay = new OverlayButton(game);
    }

    public void setSubState(int value) {
        this.state = value;
    }

    /**
     * Runs when a dragged window is released over the remove view: it centers the overlay in the
     * window, switches it to the loading circles and starts the state 5 count.
     */
    public final void beginCapture() {
        this.service.state = 6;
        this.overlay.x = this.overlayParams.mainParams.width / 2;
        this.overlay.y = this.overlayParams.mainParams.height / 2;
        this.overlay.setMode(7);
        this.state = 5;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int newX;
        int index;
        // The overlay is drawn before the state step, so positions changed below show on the next
        // pass.
        this.overlay.drawOverlay(canvas);
        WindowManager.LayoutParams params = this.overlayParams.mainParams;
        switch (this.state) {
            case 0: {
                this.state = 1;
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                break;
            }
            case 3: {
                // slide the view back towards the screen edge
                newX = params.x - this.dragOffset;
                if (newX < 0) {
                    newX = 0;
                }
                params.x = newX;
                this.windowManager.updateViewLayout(this, params);
                // The window only counts as docked once x reaches 0: its screen y is then copied
                // into params.y and dragging is allowed again. Example: x 120 with dragOffset 60
                // becomes 60, then 0, docking on the second pass.
                if (params.x != 0) break;
                int[] location = new int[2];
                this.getLocationOnScreen(location);
                params.y = location[1];
                this.state = 1;
                break;
            }
            case 5: {
                // frameCounter goes from 0 to 10 over ten passes, and the eleventh pass sets state
                // 6.
                if (this.frameCounter < 10) {
                    ++this.frameCounter;
                } else {
                    this.state = 6;
                }
                if (this.overlay.mode != 7) break;
                this.overlay.rotation += 0.04f;
                index = 0;
                // Places the eight points on a circle centered at LOADING_CIRCLE[0],
                // LOADING_CIRCLE[1] with radius LOADING_CIRCLE[2], spaced by angle and turned a
                // further 0.04 radians per frame; drawOverlay adds the overlay's own x and y.
                while (index < this.overlay.points.length) {
                    this.overlay.points[index][0] = Constants.LOADING_CIRCLE[0] + (int)(Constants.LOADING_CIRCLE[2] * Math.cos(this.overlay.rotation + this.overlay.angle * index));
                    this.overlay.points[index][1] = Constants.LOADING_CIRCLE[1] + (int)(Constants.LOADING_CIRCLE[2] * Math.sin(this.overlay.rotation + this.overlay.angle * index));
                    ++index;
                }
                break;
            }
            case 4: {
                ButtonPanelView touchView = this.service.touchView;
                // Stage 0 is set by the tap in onTouchEvent after the buttons are placed at the
                // bottom; the first pass here only switches to sliding up.
                if (touchView.stage == 0) {
                    touchView.stage = 2;
                } else if (touchView.stage == 2) {
                    // Each slide takes five steps counted by phase. Stage 1 has no branch here, so
                    // the panel waits for ButtonPanelView's touch.
                    if (touchView.phase < 5) {
                        // move the panel buttons up one step
                        touchView.buttonBack.y -= touchView.backStep;
                        touchView.buttonLeft.y -= touchView.leftStep;
                        touchView.buttonCenter.y -= touchView.centerStep;
                        touchView.buttonRight.y -= touchView.rightStep;
                        ++touchView.phase;
                        touchView.invalidate();
                        break;
                    } else {
                        // Returns early but still invalidates both views, so the draw loop keeps
                        // running.
                        touchView.stage = 1;
                        touchView.invalidate();
                        this.invalidate();
                        return;
                    }
                } else if (touchView.stage == 3) {
                    if (touchView.phase < 5) {
                        // move the panel buttons down one step
                        touchView.buttonBack.y += touchView.backStep;
                        touchView.buttonLeft.y += touchView.leftStep;
                        touchView.buttonCenter.y += touchView.centerStep;
                        touchView.buttonRight.y += touchView.rightStep;
                        ++touchView.phase;
                        touchView.invalidate();
                        break;
                    } else if (touchView.hitButton == 1) {
                        touchView.service.iconView.setSubState(1);
                        touchView.service.removeTouchView();
                        touchView.service.app.handler.sendEmptyMessage(10);
                        touchView.invalidate();
                        this.invalidate();
                        return;
                    } else {
                        if (touchView.hitButton == 2) {
                            touchView.service.iconView.setSubState(1);
                            touchView.service.removeTouchView();
                        }
                        touchView.invalidate();
                        this.invalidate();
                        return;
                    }
                }
                break;
            }
            case 6: {
                // Sent on every pass while in state 6, since onDraw keeps invalidating itself.
                this.service.handler.sendEmptyMessage(1);
                break;
            }
        }
        // Each break leads here and each early return invalidates on its own, so onDraw is always
        // scheduled again.
        this.invalidate();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The preview size is read from the camera's current parameters for every frame.
        Camera.Size previewSize = camera.getParameters().getPreviewSize();
        int width = previewSize.width;
        int height = previewSize.height;
        FrameData frameData = new FrameData();
        frameData.width = width;
        frameData.height = height;
        frameData.data = data;
        Message message = new Message();
        message.obj = frameData;
        message.what = 1;
        Handler handler = this.frameEncoder.handler;
        // Drops the frame unless the encoder's handler exists, has no message 1 queued and
        // frameReady is false. At most one frame waits, and slow encoding skips frames instead of
        // building a queue.
        if (handler != null && !handler.hasMessages(1) && !this.frameEncoder.frameReady) {
            handler.sendMessage(message);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (this.state) {
            case 1: {
                // In state 1 a down only records the start point. A move that changes both
                // coordinates starts a drag, and an up with no drag opens the button panel.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.touchStartX = (int)event.getRawX();
                    this.touchStartY = (int)event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int rawX = (int)event.getRawX();
                    int rawY = (int)event.getRawY();
                    // Both axes must differ from the start point, so a purely horizontal or
                    // vertical move leaves the window in place, and a later up still counts as a
                    // tap.
                    if (rawX != this.touchStartX && rawY != this.touchStartY) {
                        int deltaX = rawX - this.touchStartX;
                        int deltaY = rawY - this.touchStartY;
                        int newX = this.overlayParams.mainParams.x;
                        int newY = this.overlayParams.mainParams.y;
                        // gravity 53 (top|right) measures x from the right edge
                        if (this.overlayParams.mainParams.gravity == 53) {
                            newX -= deltaX;
                        } else {
                            newX += deltaX;
                        }
                        newY += deltaY;
                        this.overlayParams.mainParams.x = newX;
                        this.overlayParams.mainParams.y = newY;
                        this.windowManager.updateViewLayout(this, this.overlayParams.mainParams);
                        this.touchStartX = rawX;
                        this.touchStartY = rawY;
                        // The first drag step also brings in the remove view: its window is sized
                        // to drawable 33, and sub-state 0 makes DropInView restart its slide-in.
                        this.service.updateScreenSize();
                        Drawable drawable = this.service.app.resources.getDrawable(33);
                        int intrinsicWidth = drawable.getIntrinsicWidth();
                        int intrinsicHeight = drawable.getIntrinsicHeight();
                        this.service.overlayParams.slideParams = OverlayParams.createParams(81, intrinsicWidth, intrinsicHeight, 296);
                        this.service.removeView.setSubState(0);
                        this.service.windowManager.addView(this.service.removeView, this.service.overlayParams.slideParams);
                        // Later moves go to case 2, which also tracks overlap with the remove
                        // view.
                        this.state = 2;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.service.updateScreenSize();
                    ButtonPanelView touchView = this.service.touchView;
                    int screenWidth = touchView.overlayParams.screenWidth;
                    int screenHeight = touchView.overlayParams.screenHeight;
                    Drawable drawable = touchView.game.resources.getDrawable(35);
                    int intrinsicWidth = drawable.getIntrinsicWidth();
                    int intrinsicHeight = drawable.getIntrinsicHeight();
                    // The back button is centered horizontally and starts at y = screenHeight, at
                    // the bottom edge; the text buttons start at the same y at the screen center.
                    int backX = (screenWidth - intrinsicWidth) / 2;
                    touchView.buttonBack.x = backX;
                    touchView.buttonBack.y = screenHeight;
                    touchView.buttonBack.setFrame(new int[]{0, 0, intrinsicWidth, intrinsicHeight});
                    touchView.buttonBack.setMode(3);
                    touchView.phase = 0;
                    // Each step is a share of a fifth of the height, so after five steps the
                    // buttons have risen by 4/5, 3/5, 2/5 and 1/5 of it. Example: height 2000
                    // gives steps of 320, 240, 160 and 80, ending left at 400, center at 800,
                    // right at 1200 and back at 1600.
                    touchView.leftStep = screenHeight * 4 / 5 / 5;
                    touchView.centerStep = screenHeight * 3 / 5 / 5;
                    touchView.rightStep = screenHeight * 2 / 5 / 5;
                    touchView.backStep = screenHeight * 1 / 5 / 5;
                    int centerX = screenWidth / 2;
                    touchView.buttonLeft.x = centerX;
                    touchView.buttonLeft.y = screenHeight;
                    touchView.buttonCenter.x = centerX;
                    touchView.buttonCenter.y = screenHeight;
                    touchView.buttonRight.x = centerX;
                    touchView.buttonRight.y = screenHeight;
                    touchView.buttonLeft.text = touchView.service.getIpAddress();
                    touchView.buttonLeft.setMode(4);
                    touchView.buttonCenter.text = touchView.service.address;
                    touchView.buttonCenter.setMode(5);
                    touchView.buttonRight.text = Constants.PORT_PREFIX + touchView.game.port;
                    touchView.buttonRight.setMode(6);
                    // Stage 0 together with state 4 hands the slide-up to onDraw. The panel window
                    // is screen-sized, so its onTouchEvent sees taps anywhere.
                    touchView.stage = 0;
                    this.service.overlayParams.buttonParams = OverlayParams.createParams(51, this.service.overlayParams.screenWidth, this.service.overlayParams.screenHeight, 298);
                    this.service.windowManager.addView(this.service.touchView, this.service.overlayParams.buttonParams);
                    this.state = 4;
                }
                break;
            }
            case 2: {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int rawX = (int)event.getRawX();
                    int rawY = (int)event.getRawY();
                    int deltaX = rawX - this.touchStartX;
                    int deltaY = rawY - this.touchStartY;
                    int newX = this.overlayParams.mainParams.x;
                    int newY = this.overlayParams.mainParams.y;
                    if (this.overlayParams.mainParams.gravity == 53) {
                        newX -= deltaX;
                    } else {
                        newX += deltaX;
                    }
                    newY += deltaY;
                    this.overlayParams.mainParams.x = newX;
                    this.overlayParams.mainParams.y = newY;
                    this.windowManager.updateViewLayout(this, this.overlayParams.mainParams);
                    this.touchStartX = rawX;
                    this.touchStartY = rawY;
                    // The remove icon shows mode 2 while the window overlaps it and mode 1
                    // otherwise.
                    this.service.removeView.getRemove().setMode(this.service.isOverlapping() ? 2 : 1);
                    this.service.removeView.invalidate();
                    break;
                }
                // Up and cancel both end the drag.
                if (event.getAction() != MotionEvent.ACTION_UP && event.getAction() != MotionEvent.ACTION_CANCEL) break;
                if (this.service.isOverlapping()) {
                    this.beginCapture();
                    break;
                }
                int rawX = (int)event.getRawX();
                // Sub-state 3 makes DropInView hide itself on its next draw.
                this.service.removeView.setSubState(3);
                WindowManager.LayoutParams params = this.overlayParams.mainParams;
                this.service.updateScreenSize();
                int gravity = this.overlayParams.mainParams.gravity;
                // snap to the side of the screen the view's center is on
                if (gravity == 53 ? this.overlayParams.mainParams.x + this.overlayParams.width / 2 < this.overlayParams.screenWidth / 2 : this.overlayParams.mainParams.x + this.overlayParams.width / 2 > this.overlayParams.screenWidth / 2) {
                    // Snapping right: dragOffset is a third of the distance from the touch to the
                    // right edge, and a window not already at gravity 53 is switched to it, with x
                    // at two thirds of that distance. Example: width 1080, rawX 900 gives
                    // dragOffset 60 and x 120, which reaches 0 in two passes of state 3. Math.max
                    // keeps the step at least 1 so the slide ends.
                    this.dragOffset = Math.max(1, (this.overlayParams.screenWidth - rawX) / 3);
                    if (gravity != 53) {
                        params.x = this.overlayParams.screenWidth - rawX - this.dragOffset;
                        params.gravity = 53;
                    }
                } else {
                    // Snapping left mirrors this with the distance rawX from the left edge,
                    // switching a gravity 53 window to gravity 51.
                    this.dragOffset = Math.max(1, rawX / 3);
                    if (gravity == 53) {
                        params.x = rawX - this.dragOffset;
                        params.gravity = 51;
                    }
                }
                this.state = 3;
                // The layout is pushed at once so a gravity change takes effect before state 3
                // starts stepping x.
                this.windowManager.updateViewLayout(this, params);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // service.state reports progress here: 2 while opening, 4 on failure and 3 once the
        // preview starts.
        this.service.state = 2;
        int cameraId = this.game.appState.currentCamera().cameraId;
        try {
            // Camera.open throws when the camera can't be opened; the view then stays without a
            // camera.
            this.camera = Camera.open(cameraId);
        }
        catch (Exception exception) {
            this.service.state = 4;
            return;
        }
        // The preview size comes from the chosen resolution index into the current camera's list.
        Camera.Size size = this.game.appState.currentCamera().resolutions.get(this.game.appState.bean.resolutionIndex);
        Camera.Parameters parameters = this.camera.getParameters();
        parameters.setPreviewSize(size.width, size.height);
        // A null option list yields -1 and leaves that camera mode unchanged. Otherwise the stored
        // index picks the flash mode from qualityOptions and the focus mode from previewOptions.
        int flashIndex = this.game.appState.currentCamera().qualityOptions == null ? -1 : this.game.appState.currentCamera().qualityIndex;
        if (flashIndex != -1) {
            parameters.setFlashMode(this.game.appState.currentCamera().qualityOptions.get(flashIndex));
        }
        int focusIndex = this.game.appState.currentCamera().previewOptions == null ? -1 : this.game.appState.currentCamera().previewIndex;
        if (focusIndex != -1) {
            parameters.setFocusMode(this.game.appState.currentCamera().previewOptions.get(focusIndex));
        }
        this.camera.setParameters(parameters);
        try {
            this.camera.setPreviewDisplay(this.holder);
            this.camera.setPreviewCallback(this);
        }
        catch (IOException iOException) {
            // Releases the camera on failure so that a later open can succeed.
            this.service.state = 4;
            this.camera.release();
            this.camera = null;
            return;
        }
        this.frameEncoder = new ImageServer();
        // game.port must parse as a decimal int, or parseInt throws here.
        this.frameEncoder.port = Integer.parseInt(this.game.port);
        this.frameEncoder.running = true;
        new Thread(this.frameEncoder).start();
        ImageServer frameEncoder = this.frameEncoder;
        frameEncoder.jpegStream = new ByteArrayOutputStream();
        frameEncoder.bounds = new Rect();
        new Thread(new FrameTask(7, frameEncoder, frameEncoder)).start();
        this.service.state = 3;
        // The preview starts last, so the encoder already exists when onPreviewFrame first runs.
        this.camera.startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Releases what surfaceCreated opened, so that a new surface can open the camera and the
        // port again.
        if (this.camera != null) {
            // The callback is cleared before stopping so that no frame arrives during release.
            this.camera.setPreviewCallback(null);
            this.camera.stopPreview();
            this.camera.release();
            this.camera = null;
        }
        ImageServer server = this.frameEncoder;
        if (server != null) {
            server.running = false;
            if (server.handler != null) {
                // Quitting the looper of the encoder's handler ends its message loop.
                server.handler.getLooper().quit();
            }
            try {
                if (server.serverSocket != null) {
                    server.serverSocket.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        try {
            // Landscape uses 0 degrees and portrait 90; other orientations keep the current
            // setting. A null or released camera throws a RuntimeException, which is logged and
            // ignored.
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                this.camera.setDisplayOrientation(0);
            } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.camera.setDisplayOrientation(90);
            }
        }
        catch (RuntimeException runtimeException) {
            Log.v("TEST", "CameraView onConfigurationChanged e:" + runtimeException);
        }
        super.onConfigurationChanged(configuration);
    }
}
