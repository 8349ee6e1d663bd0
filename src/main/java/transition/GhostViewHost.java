/*
 * Callbacks a transition needs from a view drawn in another's place: visibility changes and notice
 * of a child being added.
 */
package transition;

import android.view.View;
import android.view.ViewGroup;

/** A view drawn in place of another during a transition. */
public interface GhostViewHost {

    void setVisibility(int visibility);

    /** The child is about to be added to parent while the transition ends. */
    void onViewAdded(ViewGroup parent, View child);
}
