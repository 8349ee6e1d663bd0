/*
 * One manager tracks the current activity through a weak reference and keeps at most one waiting
 * message in pending. resume() records the activity, requeues the message of a dialog that was
 * paused, and shows whatever waits. showMessage() either builds and shows the dialog or parks the
 * message until the next resume.
 */
package app.util2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.util.Pair;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;

import ie.imobile.extremepush.api.model.Message;
import ie.imobile.extremepush.api.model.events.InAppActionDeliveredEvent;
import ie.imobile.extremepush.api.model.events.WebViewActionButtonClickEvent;
import ie.imobile.extremepush.ui.InAppMessageDialog;

/**
 * Shows in-app messages over the current activity: a dialog with the message's title and text (or
 * its markup) and a button for each of its actions, which is posted on the bus when pressed. A
 * message that arrives while no activity is active waits for the next resume, and a message that
 * was showing when its activity paused is shown again on the next one.
 */
public final class ActivityDialogManager {

    /**
     * Static, so every manager shares it; resume() reads it together with pausedDialog and then
     * clears both.
     */
    public static boolean dialogShowing;

    public String activityName;
    public boolean active;
    public Reference<Activity> currentActivityRef;
    public View dialogHost;
    public InAppMessageDialog pausedDialog;
    public InAppMessageDialog currentDialog;
    public final Collection<Pair<WeakReference<Activity>, InAppMessageDialog>> dialogs = new ArrayList<>();
    public Message pending;

    /** The activity's view an in-app message is shown over, null when it has none. */
    public View findDialogHost(Activity activity) {
        return activity.getWindow() == null ? null : activity.findViewById(android.R.id.content);
    }

    public void resume(Activity activity) {
        currentActivityRef = new WeakReference<>(activity);
        activityName = activity.getClass().getName();
        active = true;
        // A message left showing at pause is requeued only when nothing else waits, so a newer
        // pending message wins over it.
        if (dialogShowing && pausedDialog != null && pending == null) {
            pending = pausedDialog.message;
        }
        dialogShowing = false;
        pausedDialog = null;
        if (pending != null) {
            Message message = pending;
            // Cleared before showing, because showMessage() parks the message in pending again if
            // the activity cannot show it.
            pending = null;
            showMessage(message);
        }
    }

    public void showMessage(Message message) {
        Activity activity = currentActivityRef == null ? null : currentActivityRef.get();
        // An activity that is gone, inactive or finishing cannot host a dialog, so the message
        // replaces any earlier pending one.
        if (!active || activity == null || activity.isFinishing()) {
            pending = message;
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(message.title)
                .setMessage(message.text != null ? message.text : Html.fromHtml(String.valueOf(message.inapp), 0));
        // A message without actions still gets an OK button, which only closes the dialog.
        if (message.actions.isEmpty()) {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        // At most three actions fit, as the positive, negative and neutral buttons in that order,
        // so a fourth or later action is dropped.
        for (int i = 0; i < message.actions.size() && i < 3; i++) {
            Message.Action action = message.actions.get(i);
            // Each button posts a click event with the message id and its own action's url,
            // deeplink and id.
            DialogInterface.OnClickListener press = (dialog, which) -> EventBus.getInstance().post(new WebViewActionButtonClickEvent(
                    message.id, action.url, action.deeplink, null, action.id, 1, false, null));
            if (i == 0) {
                builder.setPositiveButton(action.id, press);
            } else if (i == 1) {
                builder.setNegativeButton(action.id, press);
            } else {
                builder.setNeutralButton(action.id, press);
            }
        }
        AlertDialog dialog = builder.create();
        // The new dialog becomes both this manager's current one and the shared
        // InAppMessageDialog.showing.
        currentDialog = InAppMessageDialog.showing = new InAppMessageDialog(dialog, message);
        dialogs.add(Pair.create(new WeakReference<>(activity), currentDialog));
        dialog.show();
        // The delivered event is posted only after show(), so bus listeners hear it only for
        // messages that were displayed.
        EventBus.getInstance().post(new InAppActionDeliveredEvent(message));
    }
}
