/*
 * Draws the remove icon in its own window, slides that window in when a drag starts and hides it
 * when the drag ends. CameraView sets slideState and the icon's mode.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.WindowManager;

import com.game.core.GameBean;
import com.game.window.WebcamService;

public final class DropInView
extends View {
    public final OverlayParams overlayParams;
    public final WebcamService service;
    public final OverlayButton overlay;
    public final WindowManager windowManager;
    /**
     * 0 start, 1 sliding, 2 at rest, 3 hide. onDraw invalidates on every pass, so the current
     * state's step runs each frame.
     */
    public int slideState;
    public int slideTarget;
    public int slideStep;

    public DropInView(Context context, GameBean game, WebcamService service) {
        super(context);
        this.service = service;
        this.overlayParams = service.overlayParams;
        this.windowManager = service.windowManager;
        this.overlay = new OverlayButton(game);
        this.overlay.setMode(1);
    }

    public OverlayButton getRemove() {
        return this.overlay;
    }

    public void setSubState(int value) {
        this.slideState = value;
    }

    public int getSubState() {
        return this.slideState;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        switch (this.slideState) {
            case 0: {
                // The target is a fifth of the screen height and is reached in about three steps.
                // Example: height 1920 gives target 384 and step 128.
                this.slideTarget = this.overlayParams.screenHeight / 5;
                this.slideStep = this.slideTarget / 3;
                this.slideState = 1;
                break;
            }
            case 1: {
                this.overlayParams.slideParams.y += this.slideStep;
                // Overshoot is clamped to the target. When the target is under 3 the step is 0, so
                // the window never reaches it.
                if (this.overlayParams.slideParams.y >= this.slideTarget) {
                    this.overlayParams.slideParams.y = this.slideTarget;
                    this.slideState = 2;
                }
                this.windowManager.updateViewLayout(this, this.overlayParams.slideParams);
                break;
            }
            case 3: {
                this.service.hideRemoveView();
                break;
            }
        }
        this.overlay.drawOverlay(canvas);
        this.invalidate();
    }
}
