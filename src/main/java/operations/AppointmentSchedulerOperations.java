/*
 * Carries a context and a log tag for the appointment list without keeping the context alive.
 */
package operations;

import android.content.Context;

import java.lang.ref.WeakReference;

/** What the appointment list needs of its screen: the context for images, and the log tag. */
public final class AppointmentSchedulerOperations {

    public final WeakReference<Context> contextRef;
    public final String tag;

    public AppointmentSchedulerOperations(Context context, String tag) {
        // The weak reference lets the context be collected, after which get() returns null, so
        // readers must check.
        this.contextRef = new WeakReference<>(context);
        this.tag = tag;
    }
}
