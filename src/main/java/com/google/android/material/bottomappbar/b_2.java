package com.google.android.material.bottomappbar;

import android.os.Bundle;

/** R8-merged holder; Infra keeps the intent filter of its in-app broadcasts in one (actionFilter). */
public final class b_2 {

    /** A push's data asks for a shown notification when its "e" flag is "1", under either key. */
    public static boolean u(Bundle data) {
        return "1".equals(data.getString("gcm.n.e")) || "1".equals(data.getString("gcm.notification.e"));
    }
}
