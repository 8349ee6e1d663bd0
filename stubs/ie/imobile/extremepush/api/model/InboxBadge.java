// Stand-in for the push SDK's inbox badge event (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.api.model;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The inbox's unread count changed; the activity showing the badge. */
public class InboxBadge {

    public final WeakReference<Activity> mActivityHolder;

    public InboxBadge(WeakReference<Activity> activityHolder) {
        this.mActivityHolder = activityHolder;
    }
}
