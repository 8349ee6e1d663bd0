// Stand-in for the crash reporting SDK's analytics event receiver, which no registry serves.
package crashreports;

import android.os.Bundle;

/** Hears an analytics event by name and params. */
public interface AnalyticsEventReceiver {

    void onEvent(String name, Bundle params);
}
