/*
 * Holds only the listener to call when a profile update is done.
 */
package taskqueue;

import app.tasks.TaskListener;

/** Updates the consumer's profile; callback hears when the update is done (androidx.activity.c_2 kind 19). */
public final class ProfileUpdateManager {

    public TaskListener callback;
}
