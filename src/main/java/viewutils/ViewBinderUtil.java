package viewutils;

import android.view.View;
import android.view.ViewGroup;

/** View lookups for view bindings. */
public final class ViewBinderUtil {

    /** The child of rootView (not rootView itself) with the given id, or null. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }
}
