/*
 * Helpers shared by the Robolectric tests: launch the activity, poll until a condition holds while
 * running main-looper work, fetch the current scene once it has a given type, and tap sprites.
 * Touches go through the game view with coordinates scaled from design units, so tests do not
 * depend on screen size.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import app.camera.ui.MainMenuScene;
import app.graphics.Animator;
import com.game.ipwebcam.MainActivity;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * Drives the app as a person would: launch, wait for the scene loop, touch sprites.
 */
final class Play {
    static MainActivity launch() {
        // setup moves the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper until the condition holds; the scene loop runs on its own thread. */
    static void until(BooleanSupplier condition) {
        // A 20-second limit turns a stuck scene into a failure instead of a hang.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Runs main-thread work posted since the last check; the 5 ms sleep then gives the
            // loop thread time to move on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static <T> T scene(MainActivity activity, Class<T> type) {
        // The type is checked on every poll, and the field is read again to return it.
        until(() -> type.isInstance(activity.gameBean.scene));
        return type.cast(activity.gameBean.scene);
    }

    /** The menu, once its fade has cleared and it takes touches. */
    static MainMenuScene menu(MainActivity activity) {
        MainMenuScene menu = scene(activity, MainMenuScene.class);
        until(() -> menu.phase == 1 && menu.animation.mode == 0);
        return menu;
    }

    /** A touch at a point in design units. */
    static void touch(MainActivity activity, int action, float x, float y) {
        // A design point (100, 50) at scale 2 and 1.5 lands at pixel (200, 75).
        touch(activity.gameView, action, x * activity.gameBean.scaleConfig.scaleX, y * activity.gameBean.scaleConfig.scaleY);
    }

    /** A touch at a point in the view's pixels. */
    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0; the view handles the event as if it came
        // from the screen.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(MainActivity activity, Animator sprite) {
        // Aims at the centre of the sprite's frame offset by its position, in design units.
        touch(activity, MotionEvent.ACTION_DOWN, sprite.x + sprite.frame.centerX(), sprite.y + sprite.frame.centerY());
    }
}
