package dialogs;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import app.feedback.SecuredFormFragment;

/** A dialog's positive button; kind 2: the secure form's leave dialog, whose "leave" gives the screen back. */
public final class DialogButtonListener implements DialogInterface.OnClickListener {

    public final Fragment fragment;
    public final int kind;

    public DialogButtonListener(Fragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((SecuredFormFragment) fragment).scheduleUiUpdate();
    }
}
