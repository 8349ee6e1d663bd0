// Stand-in for the platform services' advertising id client, which no registry serves.
package app.adid;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The device's advertising id: a random id made once per device and kept. */
public final class AdvertisingInfo {

    public final Object id;

    private AdvertisingInfo(Object id) {
        this.id = id;
    }

    public static AdvertisingInfo fetch(Context context) {
        SharedPreferences store = context.getSharedPreferences("advertising_id", 0);
        if (!store.contains("id")) {
            store.edit().putString("id", UUID.randomUUID().toString()).commit();
        }
        return new AdvertisingInfo(store.getString("id", null));
    }
}
