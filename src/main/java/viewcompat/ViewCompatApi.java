/*
 * Delegates to ViewCompat, which handles the platform differences; mode is one of View's
 * IMPORTANT_FOR_ACCESSIBILITY constants.
 */
package viewcompat;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Sets whether accessibility services read a view. */
public final class ViewCompatApi {

    public static void setImportantForAccessibility(View view, int mode) {
        ViewCompat.setImportantForAccessibility(view, mode);
    }
}
