/*
 * Click listener whose action is picked by kind: for kind 6 it starts the inbox activity from the
 * activity it holds. The activity is held only weakly, so the listener does not keep a finished
 * screen in memory; once that activity has been collected, a click does nothing.
 */
package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.lang.ref.WeakReference;

import ie.imobile.extremepush.ui.InboxActivity;

/**
 * R8-merged click listener, chosen by kind. Kind 6: the inbox button of the push messages opens
 * the inbox over its activity.
 */
public final class c_2 implements View.OnClickListener {

    public final Object host;
    public final WeakReference<Activity> activityRef;
    public final int kind;

    public c_2(Object host, WeakReference<Activity> activityRef, int kind) {
        this.host = host;
        this.activityRef = activityRef;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Activity activity = activityRef.get();
        if (kind == 6 && activity != null) {
            activity.startActivity(new Intent(activity, InboxActivity.class));
        }
    }
}
