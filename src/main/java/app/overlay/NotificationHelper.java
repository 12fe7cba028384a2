/*
 * Static helpers that build and adjust notification channels for one app channel id and one
 * availability channel id; NotificationChannel needs API 26.
 */
package app.overlay;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;

public abstract class NotificationHelper {

    public static NotificationChannel createDefaultChannel() {
        // Low importance keeps this channel's notifications silent.
        return new NotificationChannel("com.game.wifwebcam", "channelName", NotificationManager.IMPORTANCE_LOW);
    }

    public static void applyChannel(Notification.Builder builder) {
        builder.setChannelId("com.game.wifwebcam");
    }

    public static NotificationChannel findChannel(NotificationManager manager) {
        // Returns null when no channel with that id exists.
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static void noOp() {
    }

    public static void enableBadge(NotificationChannel channel) {
        channel.setShowBadge(true);
    }

    public static void setLockscreenPublic(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
}
