// Stand-in for the push SDK's location service (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The service the device's location updates are handled in. */
public class GeoLocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
