/*
 * Runs one of two background jobs, chosen by which constructor built the task. In mode 0 it
 * fetches the advertising id off the main thread; then, on the main thread, it reads the default
 * WebView user agent, stores both values in the "gcmlib_pref" preferences and asks XPushService to
 * update the device. In mode 1 it turns a Location passed to execute into a country code, with the
 * SIM country as fallback. It pushes that code to the service only when it differs from the stored
 * value. The payload and target fields hold different types in each mode, so every cast below
 * depends on mode.
 */
package app.push;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.adid.AdvertisingInfo;
import app.geo.LocationUpdateListener;
import app.playservices.PlayServicesAvailability;
import app.playservices.PlayServicesUtil;
import connection.XPushService;
import app.text.StringBuilders;
import logging.Logger2;

import com.wdullaer.materialdatetimepicker.time.e_2;

import ie.imobile.extremepush.location.GeoLocationService;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

// Mode 0 reads the advertising id and user agent, mode 1 resolves the country code of a location.
public final class DeviceInfoTask extends AsyncTask {

    /**
     * Mode 0: the PushHandler given to the constructor. Mode 1: the LocationUpdateListener whose
     * service field is read and updated after the lookup.
     */
    public final Object payload;
    /**
     * Mode 0: a WeakReference expected to hold an Activity, so casting its referent to Activity
     * fails for any other type. Mode 1: a plain Context used for the telephony service and the
     * Geocoder.
     */
    public final Object target;
    /**
     * Set only by the two constructors, to 0 or 1; the same value selects the branch in both
     * doInBackground and onPostExecute.
     */
    public final int mode;

    public DeviceInfoTask(PushHandler pushConnector, WeakReference weakReference) {
        super();
        this.mode = 0;
        payload = pushConnector;
        target = weakReference;
    }

    public DeviceInfoTask(Context context, LocationUpdateListener listener) {
        super();
        this.mode = 1;
        target = context;
        payload = listener;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0: {
                // A one-element array is the mode-0 result, and onPostExecute casts it back. It
                // starts as the empty string, so every failure path hands onPostExecute a
                // zero-length id.
                String[] result = new String[1];
                result[0] = "";
                // If the Activity has already been collected, the empty result is returned and no
                // ad id is stored later.
                if (((WeakReference) this.target).get() != null) {
                    Context app = ((Activity) ((WeakReference) this.target).get()).getApplicationContext();
                    try {
                        if (e_2.t(app)) {
                            // The id is fetched only when checkAvailability returns 0. It is
                            // trimmed, so surrounding whitespace never reaches SHARED_ADID.
                            if (PlayServicesUtil.checkAvailability(app, PlayServicesAvailability.versionCode) == 0) {
                                result[0] = ((String) AdvertisingInfo.fetch(app).id).trim();
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from the checks or the fetch leaves result[0] empty; the
                        // user agent is still read in onPostExecute.
                        Logger2.debug("k", StringBuilders.of("Error retrieving Ad ID and User Agent: ").append(e.getMessage()).toString());
                    }
                }
                return result;
            }
            default: {
                // Mode 1 expects the Location as the first execute argument. A null Location skips
                // geocoding and returns the SIM country.
                Location location = (Location) params[0];
                Context context = (Context) this.target;
                // The SIM country ISO is the fallback result when no geocoder is present, the
                // lookup returns no address, or it throws.
                String countryCodeFromDevice = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
                if (location != null && Geocoder.isPresent()) {
                    android.location.Geocoder geocoder = new android.location.Geocoder(context, Locale.US);
                    try {
                        // Asks for at most one address. Its country code replaces the fallback
                        // even when that code is null, so a null can reach onPostExecute.
                        List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                        if (addresses != null && addresses.size() != 0) {
                            countryCodeFromDevice = addresses.get(0).getCountryCode();
                        }
                        Logger2.debug("GeocodeUtils", "Country geocode from location: " + countryCodeFromDevice);
                    } catch (IOException e) {
                        // On IOException the SIM country stays the result.
                        Logger2.error("GeocodeUtils", e);
                    }
                }
                return countryCodeFromDevice;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0: {
                String[] adIdResult = (String[]) result;
                try {
                    // Every step needs a live PushHandler activity. If the instance, its reference
                    // or its referent is null, nothing is stored and updateDevice is not called.
                    if (PushHandler.instance != null && PushHandler.instance.activityRef != null && PushHandler.instance.activityRef.get() != null) {
                        // An empty id is not written, so any SHARED_ADID stored earlier stays in
                        // place.
                        if (adIdResult[0].length() != 0) {
                            String adId = adIdResult[0];
                            Context context = (Context) PushHandler.instance.activityRef.get();
                            if (e_2.b(context)) {
                                SharedPreferences.Editor edit = context.getSharedPreferences("gcmlib_pref", 0).edit();
                                edit.putString("SHARED_ADID", adId);
                                edit.apply();
                            }
                        }

                        Context context = (Context) PushHandler.instance.activityRef.get();
                        String strUserAgent = "";
                        try {
                            // WebSettings.getDefaultUserAgent is tried first. If it throws, a
                            // WebView is built here on the main thread to read the string. A
                            // second failure leaves it empty, and nothing is stored.
                            strUserAgent = WebSettings.getDefaultUserAgent(context);
                        } catch (Exception e) {
                            try {
                                strUserAgent = new WebView(context).getSettings().getUserAgentString();
                            } catch (Exception e2) {
                                strUserAgent = "";
                            }
                        }

                        if (strUserAgent.length() != 0) {
                            Context acts = (Context) PushHandler.instance.activityRef.get();
                            if (e_2.b(acts)) {
                                SharedPreferences.Editor edit2 = acts.getSharedPreferences("gcmlib_pref", 0).edit();
                                edit2.putString("SHARED_USERAGENT", strUserAgent);
                                edit2.apply();
                            }
                        }

                        // Runs after both preference writes and is reached even when neither value
                        // was stored. An exception anywhere in this block is caught and dropped
                        // below.
                        XPushService.getInstance().updateDevice((Context) PushHandler.instance.activityRef.get());
                        if (e_2.t((Context) PushHandler.instance.activityRef.get())) {
                            Logger2.debug("k", "Attributions checks complete");
                        } else {
                            Logger2.debug("k", "User Agent check complete");
                        }
                    }
                } catch (Exception e3) {
                }
            }
            // Ends mode 0 so it cannot fall through into the mode-1 branch.
            return;
            default: {
                String locationCountryCode = (String) result;
                super.onPostExecute(locationCountryCode);
                LocationUpdateListener listener = (LocationUpdateListener) this.payload;
                // TextUtils.equals treats two nulls as equal, so a null code against a null stored
                // value causes no write and no device update.
                if (!TextUtils.equals(locationCountryCode, e_2.N((GeoLocationService) listener.service))) {
                    e_2.g1(locationCountryCode, (GeoLocationService) listener.service);
                    // The new code is saved through e_2.g1 before updateDevice runs.
                    XPushService.getInstance().updateDevice((GeoLocationService) listener.service);
                }
                return;
            }
        }
    }
}
