// Stand-in for the app platform SDK's FirebaseApp (com.google.firebase), which no registry serves.
package com.google.firebase;

import android.content.Context;

/** A named app instance: its context and the key that names its stored files. */
public class FirebaseApp {
    private final Context applicationContext;
    private final String persistenceKey;

    public FirebaseApp(Context context, String persistenceKey) {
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
