/*
 * hideKeyboard closes the soft keyboard for the view's window token; clearFocus drops focus from
 * the focused child.
 */
package input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** The soft keyboard of a screen. */
public final class KeyboardUtils {

    public static void hideKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Takes the focus from the view's focused child (or the view). */
    public static void clearFocus(View view) {
        // findFocus returns null when nothing in the view's tree is focused, and the view itself
        // is cleared then.
        View focused = view.findFocus();
        (focused != null ? focused : view).clearFocus();
    }
}
