/*
 * Four callbacks: onStart and onForeground get the activity involved, while onBackground and
 * onStop get none.
 */
package app.util2;

import android.app.Activity;

/** Hears when the app starts, comes to the foreground, goes to the background and stops. */
public interface LifecycleListener {

    void onStart(Activity activity);

    void onForeground(Activity activity);

    void onBackground();

    void onStop();
}
