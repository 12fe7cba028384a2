/*
 * Registered for YuvImage in tests, so frames the camera code compresses come out as real JPEGs
 * sized to the crop rectangle that ImageIO can read back.
 */
package app;

import android.graphics.Rect;
import android.graphics.YuvImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

/**
 * Stands in for the device's JPEG encoder, which Robolectric lacks: NV21 to RGB, then JPEG.
 */
@Implements(YuvImage.class)
public class ShadowYuvImage {
    @RealObject
    private YuvImage real;

    @Implementation
    protected boolean compressToJpeg(Rect rect, int quality, OutputStream stream) {
        int width = real.getWidth();
        byte[] yuv = real.getYuvData();
        BufferedImage image = new BufferedImage(rect.width(), rect.height(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < rect.height(); y++) {
            for (int x = 0; x < rect.width(); x++) {
                int px = rect.left + x, py = rect.top + y;
                // Luma starts at 16, so subtracting it puts black at 0 before the 1.164 scale.
                int l = (yuv[py * width + px] & 255) - 16;
                // Chroma follows the width-by-height luma plane, one row per two image rows, V
                // then U at each even column: width 640, height 480 and pixel (3, 5) give 307200 +
                // 1280 + 2 = 308482.
                int uv = width * real.getHeight() + (py / 2) * width + (px & ~1);
                int v = (yuv[uv] & 255) - 128, u = (yuv[uv + 1] & 255) - 128;
                int r = clamp(1.164 * l + 1.596 * v), g = clamp(1.164 * l - 0.813 * v - 0.391 * u), b = clamp(1.164 * l + 2.018 * u);
                // Each channel is already 0 to 255, so the shifts pack them as red, green, blue
                // bytes.
                image.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        try {
            return ImageIO.write(image, "jpg", stream);
        } catch (IOException e) {
            // A write failure is reported as false, the same result as having no JPEG writer.
            return false;
        }
    }

    private static int clamp(double value) {
        // Clamps, then truncates: 260.7 gives 255, -3.2 gives 0 and 100.9 gives 100.
        return (int) Math.max(0, Math.min(255, value));
    }
}
