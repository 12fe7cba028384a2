/*
 * A started, unbound foreground service that owns the camera overlay. onCreate posts the
 * notification, registers the service in GameBean and sets state 1. Handler messages on the main
 * Looper open the overlay windows, stop streaming, stop the service, or share the address.
 * stopStreaming removes every attached window and sets state 6. The geometry helpers read and
 * write the shared OverlayParams: the screen size, the main window size and the placement used by
 * isOverlapping.
 */
package com.game.window;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import app.overlay.ButtonPanelView;
import app.overlay.CameraView;
import app.overlay.DropInView;
import app.overlay.NotificationHelper;
import app.overlay.OverlayParams;
import com.game.core.GameBean;
import com.game.ipwebcam.R;
import net.NetworkInfo;

/**
 * Runs the camera overlay in the foreground. state: 1 created, 2 opening the camera, 3 streaming,
 * 4 the camera failed, 5 set up (StreamScene), 6 ended. Handler messages: 1 stop and go, 2 open
 * the overlay window, 4 stop streaming, 5 share.
 */
public final class WebcamService extends Service implements Handler.Callback {
    public GameBean app;
    public Handler handler;
    public int state;
    /**
     * Set when the share chooser is opened.
     */
    public boolean active;
    public String address;
    public OverlayParams overlayParams;
    public WindowManager windowManager;
    public CameraView iconView;
    public ButtonPanelView touchView;
    public DropInView removeView;

    @Override
    public void onCreate() {
        super.onCreate();
        app = (GameBean) getApplication();
        handler = new Handler(Looper.getMainLooper(), this);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        overlayParams = new OverlayParams();

        Notification.Builder builder = new Notification.Builder(this);
        // From API 26 a notification channel must exist before the foreground notification is
        // posted.
        if (Build.VERSION.SDK_INT >= 26) {
            getSystemService(NotificationManager.class).createNotificationChannel(NotificationHelper.createDefaultChannel());
            NotificationHelper.applyChannel(builder);
        }
        builder.setSmallIcon(R.drawable.img_32).setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.streaming));
        startForeground(1, builder.build());

        // Makes the running service reachable through GameBean. Message 1 clears it only if it
        // still points here.
        app.webcamService = this;
        state = 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 2) {
            // All three views are created here, but only the camera view is added to the window
            // manager.
            iconView = new CameraView(this, app, this);
            touchView = new ButtonPanelView(this, app, this);
            removeView = new DropInView(this, app, this);
            updateScreenSize();
            // The window is a third of the screen width and a quarter of its height. For example,
            // 1080 x 2400 gives 360 x 600.
            overlayParams.width = overlayParams.screenWidth / 3;
            overlayParams.height = overlayParams.screenHeight / 4;
            overlayParams.mainParams = OverlayParams.createParams(51, overlayParams.width, overlayParams.height, 296);
            windowManager.addView(iconView, overlayParams.mainParams);
        } else if (msg.what == 4) {
            stopStreaming();
        } else if (msg.what == 1) {
            // Streaming stops first, then the notification is removed and the service ends.
            stopStreaming();
            stopForeground(true);
            stopSelf();
            if (app.webcamService == this) {
                app.webcamService = null;
            }
        } else if (msg.what == 5) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, getIpAddress() + ":" + app.port);
            // NEW_TASK is needed to start an activity from a Service context.
            startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            active = true;
        }
        return true;
    }

    /**
     * Releases the camera, closes the server and removes the overlay windows.
     */
    public void stopStreaming() {
        // iconView is null if the overlay was never opened. state still becomes 6.
        if (iconView != null) {
            iconView.surfaceDestroyed(iconView.holder);
            removeTouchView();
            hideRemoveView();
            removeWindow(iconView);
        }
        state = 6;
    }

    public String getIpAddress() {
        return NetworkInfo.formatIp(app.network.wifiManager.getConnectionInfo().getIpAddress());
    }

    public void updateScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the system bars, so the size is the full display.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        overlayParams.screenWidth = metrics.widthPixels;
        overlayParams.screenHeight = metrics.heightPixels;
    }

    /**
     * Whether the camera window covers the remove target; x of gravity 53 counts from the right.
     */
    public boolean isOverlapping() {
        WindowManager.LayoutParams main = overlayParams.mainParams;
        WindowManager.LayoutParams slide = overlayParams.slideParams;
        // For a right-anchored window, x is mirrored. With a screen width of 1080, x 40 and width
        // 360, left is 680.
        int left = main.gravity == 53 ? overlayParams.screenWidth - main.x - overlayParams.width : main.x;
        int removeLeft = (overlayParams.screenWidth - slide.width) / 2;
        // The remove target is centred horizontally and its y counts up from the bottom. With a
        // screen height of 2400, y 100 and height 200, the top is 2100.
        int removeTop = overlayParams.screenHeight - slide.y - slide.height;
        // Rect.intersects needs a real overlap, so rectangles that only share an edge do not
        // count.
        return Rect.intersects(new Rect(left, main.y, left + overlayParams.width, main.y + overlayParams.height),
                new Rect(removeLeft, removeTop, removeLeft + slide.width, removeTop + slide.height));
    }

    public void hideRemoveView() {
        removeWindow(removeView);
    }

    public void removeTouchView() {
        removeWindow(touchView);
    }

    private void removeWindow(View view) {
        // A view that was never added, or was already removed, has no parent and is skipped, so
        // removal can be called repeatedly.
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
        }
    }
}
