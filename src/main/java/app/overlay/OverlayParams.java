/*
 * Holds the layout parameters of the three overlay windows and the sizes they are computed from,
 * and builds new window layouts.
 */
package app.overlay;

import android.graphics.PixelFormat;
import android.os.Build;
import android.view.WindowManager;

public final class OverlayParams {
    /**
     * mainParams places the CameraView window, buttonParams the button panel and slideParams the
     * remove view.
     */
    public WindowManager.LayoutParams mainParams;
    public WindowManager.LayoutParams buttonParams;
    public WindowManager.LayoutParams slideParams;
    public int width;
    public int height;
    public int screenWidth;
    public int screenHeight;

    /**
     * Returns a layout at x, y 0 with the given gravity, size and flags.
     */
    public static WindowManager.LayoutParams createParams(int gravity, int width, int height, int flags) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        params.x = 0;
        params.y = 0;
        params.dimAmount = 1.0f;
        // overlay window type, depending on the API level
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        params.flags = flags;
        // RGBA_8888 gives the window per-pixel alpha.
        params.format = PixelFormat.RGBA_8888;
        return params;
    }
}
