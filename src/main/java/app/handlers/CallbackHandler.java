/*
 * Adds to DismissCallback a dismissal hook that carries whether login stayed enabled.
 */
package app.handlers;

import app.callbacks.DismissCallback;

/** A dismiss callback that learns whether the dialog ended with a login method enabled. */
public interface CallbackHandler extends DismissCallback {

    void onDialogDismissed(boolean loginEnabled);
}
