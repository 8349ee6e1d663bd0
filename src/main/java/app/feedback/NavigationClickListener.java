/*
 * A single listener class serves several screens and chooses its action from the kind fixed at
 * construction.
 */
package app.feedback;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * Click listener shared by several screens; kind selects what a click does. 0 sends the caption
 * preview's file, 26 (deposit info close), 27 (a group's methods list) and 28 (the funds list) go back.
 */
public final class NavigationClickListener implements View.OnClickListener {

    public final Object target;
    public final int kind;

    public NavigationClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // target is cast according to kind, so a target of the wrong type for its kind throws
        // ClassCastException on the first click.
        switch (kind) {
            case 0:
                ((CaptionPreviewFragment) target).startFileUpload();
                break;
            case 26:
            case 27:
            case 28:
                ((Fragment) target).requireActivity().onBackPressed();
                break;
            default:
                // Any other kind makes the click do nothing.
                break;
        }
    }
}
