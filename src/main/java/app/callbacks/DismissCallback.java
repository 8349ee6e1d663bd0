package app.callbacks;

/** Told when a dialog that was given it goes away (see app.handlers.CallbackHandler). */
public interface DismissCallback {
}
