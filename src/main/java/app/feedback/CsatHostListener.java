package app.feedback;

/** The screen that hosts the conversation's panes (feedback, forms, image previews). */
public interface CsatHostListener {

    /** A pane is showing (true) or has gone to the background (false). */
    void setActive(boolean active);

    /** The form has given the screen back its own orientation. */
    void onOrientationRestored();
}
