package com.wdullaer.materialdatetimepicker.time;

import android.content.Context;

/** R8-merged static helpers. */
public final class d_2 {

    /** Writes one boolean preference. */
    public static void t(Context context, String file, int mode, String key, boolean value) {
        context.getSharedPreferences(file, mode).edit().putBoolean(key, value).apply();
    }
}
