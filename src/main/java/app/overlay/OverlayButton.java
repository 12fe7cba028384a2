/*
 * Draws one overlay element whose look depends on mode: a drawable for modes 1 to 3, text drawn
 * twice for 4 to 6, or eight rotating circles for 7. Position, mode and paints come from Animator,
 * and CameraView fills points and rotation each frame.
 */
package app.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;

import app.graphics.Animator;
import app.graphics.TextStyle;
import com.game.core.GameBean;

public final class OverlayButton
extends Animator {
    /**
     * Eight x, y offsets from the element's position, one per circle.
     */
    public final int[][] points;
    /**
     * Pi/4 radians, so the eight points spread evenly around a full turn.
     */
    public final float angle = 0.7853982f;
    public float rotation;
    public String text;

    public OverlayButton(GameBean game) {
        super(game);
        this.points = new int[8][2];
    }

    @Override
    public final void drawImage(Canvas canvas, int imageId, int left, int top) {
        Drawable drawable = this.resources.getDrawable(imageId);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        canvas.save();
        // Drawn at the drawable's own size with its top-left corner at left, top.
        drawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void drawText(Canvas canvas, String value, int x, int y, TextStyle paint) {
        if (value == null) {
            Log.v("TEST", "drawText == null");
            return;
        }
        if (paint == null) {
            Log.v("TEST", "paint==null");
            return;
        }
        float drawX = x;
        float drawY = y;
        // Centered text keeps x as its center and moves the baseline down by half the text height,
        // so the text straddles y. Other alignments shift by the bounds so the text's top-left
        // lands at x, y. Example: bounds left 2 and top -30 draw at x - 2, y + 30.
        if (paint.getTextAlign() == Paint.Align.CENTER) {
            paint.getTextBounds(value, 0, value.length(), paint.bounds);
            drawY += (float)(paint.bounds.height() / 2);
        } else {
            paint.getTextBounds(value, 0, value.length(), paint.bounds);
            drawX -= (float)paint.bounds.left;
            drawY -= (float)paint.bounds.top;
        }
        canvas.save();
        canvas.drawText(value, drawX, drawY, paint);
        canvas.restore();
    }

    public final void drawOverlay(Canvas canvas) {
        // Any mode outside 1 to 7 draws nothing.
        if (this.mode == 1) {
            this.drawImage(canvas, 33, this.x, this.y);
        } else if (this.mode == 2) {
            this.drawImage(canvas, 34, this.x, this.y);
        } else if (this.mode == 3) {
            this.drawImage(canvas, 35, this.x, this.y);
        } else if (this.mode == 4 || this.mode == 5 || this.mode == 6) {
            // The same text is drawn twice, with paint 14 and then paint 13 on top of it.
            this.drawText(canvas, this.text, this.x, this.y, this.getPaint(14));
            this.drawText(canvas, this.text, this.x, this.y, this.getPaint(13));
        } else if (this.mode == 7) {
            // loading indicator made of circles around the center
            int index = 0;
            while (index < this.points.length) {
                float circleX = this.x + this.points[index][0];
                float circleY = this.y + this.points[index][1];
                TextStyle paint = this.getPaint(45);
                canvas.save();
                canvas.drawCircle(circleX, circleY, 20.0f, paint);
                canvas.restore();
                ++index;
            }
        }
    }
}
