// Stand-in for the push SDK's geo-fence monitor (ie.imobile.extremepush), which no registry serves.
package geofence;

import android.content.Context;

/** Watches the geo-fences of the push server's locations; started once per process. */
public final class GeofenceManager {

    private static Context context;

    public static boolean isRunning() {
        return context != null;
    }

    public static void start(Context applicationContext) {
        context = applicationContext;
    }
}
