/*
 * It asserts nothing, so it passes whenever the menu is reached and the file can be written.
 * Native graphics mode makes the view really render into the bitmap, so the PNG holds the drawn
 * screen.
 */
package app;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.game.ipwebcam.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app on Robolectric, its host (`mvn test -Dtest=StartApp`): launches MainActivity, lets
 * the scene loop run to the menu, prints the scene reached and writes the screen to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Play.launch();
        Play.menu(activity);
        View view = activity.gameView;
        // Sized to the laid-out view, so the image is in the view's pixels rather than design
        // units.
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value does not change the output.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Scene reached: " + activity.gameBean.sceneId + " ("
                + activity.gameBean.scene.getClass().getSimpleName() + "); screen written to target/screen.png");
    }
}
