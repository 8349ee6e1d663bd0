/*
 * Holds one context, set once in the constructor and never changed.
 */
package holder;

import android.content.Context;

/** The app context, as provided to what needs one. */
public final class ContextHolder {

    public final Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
