// Stand-in for the crash reporting SDK's AnalyticsEventReceiver (com.google.firebase.crashlytics.internal), which no registry serves.
package com.google.firebase.crashlytics.internal;

import android.os.Bundle;

/** Hears an analytics event by name and params. */
public interface AnalyticsEventReceiver {

    void onEvent(String name, Bundle params);
}
