/*
 * An immutable holder: the action button is set once in the constructor and never changes.
 */
package viewbinding;

import android.view.View;

/** The views of a step screen's layout that its keyboard's done action reaches: the action button. */
public final class ActionButtonBinding {

    public final View actionButton;

    public ActionButtonBinding(View actionButton) {
        this.actionButton = actionButton;
    }
}
