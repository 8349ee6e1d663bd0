// Stand-in for the app platform SDK's app instance, which no registry serves.
package installations;

import android.content.Context;

/** A named app instance: its context and the key that names its stored files. */
public class AppInstance {
    private final Context applicationContext;
    private final String persistenceKey;

    public AppInstance(Context context, String persistenceKey) {
        this.applicationContext = context.getApplicationContext();
        this.persistenceKey = persistenceKey;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }

    public String getPersistenceKey() {
        return persistenceKey;
    }
}
