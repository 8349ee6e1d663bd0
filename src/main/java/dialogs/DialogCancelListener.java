package dialogs;

import android.content.DialogInterface;

/** A dialog's negative button (leaveDialogNegative: stay on the secure form): the dialog goes. */
public final class DialogCancelListener implements DialogInterface.OnClickListener {

    public static final DialogCancelListener leaveDialogNegative = new DialogCancelListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
