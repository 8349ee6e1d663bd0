// Stand-in for the push SDK's in-app message manager (ie.imobile.extremepush), which no registry serves.
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import ie.imobile.extremepush.api.model.Message;
import ie.imobile.extremepush.ui.j_2;

/**
 * Shows in-app messages over the current activity (a dialog with the message's title and text).
 * A message that arrives while no activity is active waits for the next resume.
 */
public final class ActivityDialogManager {

    public static boolean dialogShowing;

    public String activityName;
    public boolean active;
    public Reference<Activity> currentActivityRef;
    public View dialogHost;
    public j_2 pausedDialog;
    public Message pending;

    /** The activity's view an in-app message is shown over, null when it has none. */
    public View findDialogHost(Activity activity) {
        return activity.getWindow() == null ? null : activity.findViewById(android.R.id.content);
    }

    public void resume(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
        activityName = activity.getClass().getName();
        active = true;
        if (pending != null) {
            Message message = pending;
            pending = null;
            showMessage(message);
        }
    }

    public void showMessage(Message message) {
        Activity activity = currentActivityRef == null ? null : currentActivityRef.get();
        if (!active || activity == null || activity.isFinishing()) {
            pending = message;
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(message.title)
                .setMessage(message.text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        j_2.b = new j_2(dialog);
        dialog.show();
    }
}
