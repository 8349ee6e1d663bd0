/*
 * Callback contract from the conversation panes to their host; ButtonClickListener, for example,
 * sends the survey's JSON through onResultReceived with success true. Implementers must write the
 * eight abstract callbacks. onStatusUpdate, onMessageAction, onSizeChanged and onReset have empty
 * defaults, so a host overrides only those it needs.
 */
package app.feedback;

/**
 * The screen that hosts the conversation's panes (the satisfaction survey, the secure form, the
 * caption preview, the full image) and hears from them. The callbacks that no pane makes here
 * do nothing unless a host overrides them.
 */
public interface CsatHostListener {

    /** The survey pane has slid in (true) or out (false). */
    void setExpanded(boolean expanded);

    default void onStatusUpdate(boolean success, String message) {}

    /** A pane is showing (true) or has gone to the background (false). */
    void setActive(boolean active);

    /** The survey pane has started to slide in. */
    void onOpened();

    default void onMessageAction(String messageId, int action) {}

    /** The survey was submitted, its answers as JSON. */
    void onResultReceived(boolean success, String result);

    /** The survey pane has slid out. */
    void onClosed();

    default void onSizeChanged(int width, int height) {}

    default void onReset() {}

    /** The secure form is shown (true) or gone (false), with its title. */
    void setFormShown(boolean shown, String title);

    /** The caption preview is shown (true) or gone (false), with its send title. */
    void setPreviewShown(boolean shown, String title);

    /** The form has given the screen back its own orientation. */
    void onOrientationRestored();
}
