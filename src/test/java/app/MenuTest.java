/*
 * Each test launches MainActivity and drives it only through taps, back presses and dialog buttons
 * from Play, waiting on scene fields that the scene loop thread changes. Checks read scene objects
 * and GameBean fields directly, plus the shadows' record of started activities, permission
 * requests and dialogs. Because the loop runs on its own thread, every check after an action waits
 * with until instead of asserting at once.
 */
package app;

import static app.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;

import app.camera.ui.InterstitialLoadCallback;
import app.camera.ui.IpInfoScene;
import app.camera.ui.MainMenuScene;
import app.camera.ui.RotateScene;
import app.camera.ui.StartupScene;
import app.camera.ui.StreamScene;
import com.game.ipwebcam.MainActivity;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs 1 to 3: the intro, the main menu's controls and the network info pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    @Test
    public void introFadesIntoMenuWithSystemBarsHidden() {
        MainActivity activity;
        // the scene loop waits for the launch, so a slow first launch can't outrun the intro
        synchronized (RuntimeEnvironment.getApplication()) {
            activity = launch();
        }
        StartupScene intro = scene(activity, StartupScene.class);
        // Phase 3 ends the intro; menu then waits for the menu's own fade before scene id 2 and
        // the hidden navigation bar are checked.
        until(() -> intro.phase == 3);
        menu(activity);
        assertEquals(2, activity.gameBean.sceneId);
        int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
        assertTrue((flags & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0);
    }

    @Test
    public void menuControlsLeadWhereTheySay() {
        MainActivity activity = launch();
        MainMenuScene menu = menu(activity);
        assertEquals("v1.0", menu.versionLabel.text);
        int scrolled = menu.progressGauge.scrollX;
        // A larger scrollX with no touches shows the strip scrolls by itself.
        until(() -> menu.progressGauge.scrollX > scrolled);

        tap(activity, menu.progressGauge);
        until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // Tapping the strip opens the app's store page rather than a scene.
        assertEquals("market://details?id=com.game.ipwebcam", store.getDataString());

        tap(activity, menu.optionButtonB);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The typed name reaches gameBean only once the positive button is pressed.
        activity.usernameEdit.setText("anna");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        until(() -> "anna".equals(activity.gameBean.username));

        tap(activity, menu.optionButtonA);
        until(() -> shadowOf(activity).getLastRequestedPermission() != null);
        // Without a granted camera permission the settings button requests a permission with code
        // 2, where StreamTest, after granting it, gets the dialog.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);

        tap(activity, menu.exitButton);
        RotateScene viewer = scene(activity, RotateScene.class);
        // The viewer's animation must reach mode 0 before back is pressed, the same readiness menu
        // waits for.
        until(() -> viewer.animation.mode == 0);
        activity.onBackPressed();
        MainMenuScene again = menu(activity);
        tap(activity, again.playButton);
        scene(activity, StreamScene.class);
    }

    @Test
    public void backOnMenuLeavesTheApp() {
        MainActivity activity = launch();
        menu(activity);
        activity.onBackPressed();
        until(activity::isFinishing);
        // Scene id -2 is what the bean holds after back on the menu has ended the app.
        assertEquals(-2, activity.gameBean.sceneId);
    }

    @Test
    public void failedInterstitialAsksIronSourceAndALoadedOneShowsBeforeLeaving() {
        // Read before launch, so only requests made by this run count.
        int asked = IronSource.loadRequests;
        MainActivity activity = launch();
        menu(activity);
        until(() -> IronSource.loadRequests > asked);
        // The field is still null here; a loaded ad is then handed in by calling the callback
        // directly.
        assertNull(activity.interstitialAd);

        new InterstitialLoadCallback(activity).onAdLoaded(new InterstitialAd());
        assertNotNull(activity.interstitialAd);
        activity.onBackPressed();
        until(activity::isFinishing);
        // Leaving the app clears the held ad.
        assertNull(activity.interstitialAd);
    }

    @Test
    public void networkInfoPagesCycleAndReturn() {
        MainActivity activity = launch();
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        // Shadow DHCP values that the info page turns into the gateway and IP text checked below.
        dhcp.serverAddress = 0x0101A8C0;
        dhcp.ipAddress = 0x2A01A8C0;
        shadowOf(wifi).setDhcpInfo(dhcp);
        MainMenuScene menu = menu(activity);
        tap(activity, menu.helpButton);
        IpInfoScene info = scene(activity, IpInfoScene.class);
        // The menu's button does not stay clicked once the scene has changed.
        assertFalse(menu.helpButton.clicked);
        until(() -> info.phase == 1 && info.animation.mode == 0);
        assertEquals("192.168.1.1", info.infoPanel.gatewayText);
        assertEquals("192.168.1.42", info.infoPanel.ipText);
        assertEquals("8080", info.infoPanel.portText);
        // Each detail tap moves to the next page, wrapping from 3 back to 1.
        for (int page : new int[] {2, 3, 1}) {
            tap(activity, info.detailButton);
            until(() -> info.infoPanel.mode == page);
        }
        tap(activity, info.okButton);

        // With wifi off the DHCP values above are not used, and a different gateway text appears.
        wifi.setWifiEnabled(false);
        tap(activity, menu(activity).helpButton);
        IpInfoScene second = scene(activity, IpInfoScene.class);
        until(() -> second.phase == 1 && second.animation.mode == 0);
        assertEquals("192.168.0.1", second.infoPanel.gatewayText);
        // Back on the info scene returns to the menu just as its OK button did.
        activity.onBackPressed();
        menu(activity);
    }
}
