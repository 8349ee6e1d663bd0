// Stand-in for the push SDK's location updates (ie.imobile.extremepush), which no registry serves.
package app.location;

import android.content.Context;

/** Starts the location updates the geo-fences use. */
public final class LocationStarter {

    public static Context context;

    public static void start(Context applicationContext) {
        context = applicationContext;
    }
}
