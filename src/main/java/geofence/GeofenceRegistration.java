/*
 * Holds the list it is given as is, untyped, without copying it.
 */
package geofence;

import java.util.List;

/** Geo-fences being registered with the location service. */
public final class GeofenceRegistration {

    public final List geofences;

    public GeofenceRegistration(List geofences) {
        this.geofences = geofences;
    }
}
