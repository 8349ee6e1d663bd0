/*
 * Holds a screen's context and root view, both null until attach sets them; the constructor
 * ignores its argument.
 */
package hf;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.r_2;

/** The screen a list adapter serves: its context and root view, once attached. */
public class ActivityTracker {

    public Context context;
    public View root;

    public ActivityTracker(r_2 unused) {
    }

    public void attach(Context context, View root) {
        this.context = context;
        this.root = root;
    }
}
