/*
 * Holds the four overlay buttons of a pop-up panel and turns one tap into a choice. CameraView's
 * onDraw moves the buttons, reads hitButton and removes the panel, so this view itself only draws
 * and records the touch.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.game.core.GameBean;
import com.game.window.WebcamService;

/**
 * Four buttons animated by CameraView state 4. stage: 0 start, 2 sliding up, 1 waiting for a
 * touch, 3 sliding down; rightStep, centerStep, backStep and leftStep hold per-step distances.
 */
public final class ButtonPanelView
extends View {
    public final GameBean game;
    public final OverlayParams overlayParams;
    public final WebcamService service;
    public final OverlayButton buttonLeft;
    public final OverlayButton buttonCenter;
    public final OverlayButton buttonRight;
    public final OverlayButton buttonBack;
    public int rightStep;
    public int centerStep;
    public int backStep;
    public int leftStep;
    public int phase;
    public int stage;
    /**
     * Choice made by the tap: 1 for the back button, 2 for a touch anywhere else; it is read once
     * the slide-down finishes.
     */
    public int hitButton;

    public ButtonPanelView(Context context, GameBean game, WebcamService service) {
        super(context);
        this.game = game;
        this.service = service;
        this.overlayParams = service.overlayParams;
        this.buttonLeft = new OverlayButton(game);
        this.buttonCenter = new OverlayButton(game);
        this.buttonRight = new OverlayButton(game);
        this.buttonBack = new OverlayButton(game);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.buttonLeft.drawOverlay(canvas);
        this.buttonCenter.drawOverlay(canvas);
        this.buttonRight.drawOverlay(canvas);
        this.buttonBack.drawOverlay(canvas);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int x = (int)event.getX();
        int y = (int)event.getY();
        // Touches count only while the panel rests at stage 1, so taps during either slide are
        // passed on unhandled, and a single ACTION_DOWN decides the choice.
        if (this.stage == 1 && event.getAction() == MotionEvent.ACTION_DOWN) {
            if (this.buttonBack.contains(x, y)) {
                this.hitButton = 1;
            } else {
                this.hitButton = 2;
            }
            this.resetState();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Phase restarts at 0 so that the slide-down runs the same five steps as the slide-up.
     */
    public final void resetState() {
        this.phase = 0;
        this.stage = 3;
    }
}
