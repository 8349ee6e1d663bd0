/*
 * Finds a view by id below a root: each direct child, in index order, searches its own subtree,
 * and the first hit is returned, so a duplicate id resolves to the earliest child.
 */
package viewutil;

import android.view.View;
import android.view.ViewGroup;

/** Looks up the views of an inflated layout for its binding. */
public final class ViewBinderUtil {

    /** The first view with the id among the root's descendants (the root itself excluded), or null. */
    public static View findChildViewById(View rootView, int id) {
        // A plain View has no descendants, so null comes back even when the root itself carries
        // the id.
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
