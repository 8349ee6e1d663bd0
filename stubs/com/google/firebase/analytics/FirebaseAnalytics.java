// Stand-in for the analytics SDK's entry (com.google.firebase.analytics): the registry reached here has no build of the
// analytics SDK.
package com.google.firebase.analytics;

import android.content.Context;

/**
 * One instance per app, which keeps nothing and sends nothing.
 */
public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            // The context is ignored here, unlike the analytics SDK, which uses it to start
            // collecting.
            instance = new FirebaseAnalytics();
        }
        return instance;
    }
}
