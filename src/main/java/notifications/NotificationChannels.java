/*
 * Creates the two notification channels that push messages use, and checks whether a channel
 * exists.
 */
package notifications;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** The channels push notifications are posted on: xp_default_channel, and xp_nd_channel without dots. */
public final class NotificationChannels {

    public static boolean channelExists(Context context, String id) {
        // getSystemService(Class) and notification channels need API 26 or later; an unknown id
        // gives null and so false.
        return context.getSystemService(NotificationManager.class).getNotificationChannel(id) != null;
    }

    public static void createChannels(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Creating a channel whose id already exists keeps the user's settings for it, so this may
        // run on every start.
        manager.createNotificationChannel(new NotificationChannel("xp_default_channel", "Messages", NotificationManager.IMPORTANCE_DEFAULT));
        NotificationChannel noDots = new NotificationChannel("xp_nd_channel", "Messages", NotificationManager.IMPORTANCE_DEFAULT);
        // Posts on this channel show no badge on the app icon.
        noDots.setShowBadge(false);
        manager.createNotificationChannel(noDots);
    }
}
