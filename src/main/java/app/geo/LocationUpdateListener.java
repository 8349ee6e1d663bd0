/*
 * Every location update starts a new DeviceInfoTask with the service and this listener and hands
 * it the location; nothing is kept between updates.
 */
package app.geo;

import android.location.Location;
import android.location.LocationListener;

import app.push.DeviceInfoTask;
import ie.imobile.extremepush.location.GeoLocationService;

/** Hears the device's location and has its country looked up. */
public class LocationUpdateListener implements LocationListener {

    public final GeoLocationService service;

    public LocationUpdateListener(GeoLocationService service) {
        this.service = service;
    }

    @Override
    public void onLocationChanged(Location location) {
        new DeviceInfoTask(service, this).execute(location);
    }
}
