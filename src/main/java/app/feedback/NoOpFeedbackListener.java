/*
 * Implements each of the twelve CsatHostListener methods as an empty body. FeedbackFragment uses
 * it when its parent fragment is not a CsatHostListener, so calls on csatListener need no null
 * check and have no effect.
 */
package app.feedback;

// Default handler
public final class NoOpFeedbackListener implements CsatHostListener {
    @Override
    public final void setExpanded(boolean expanded) {}

    @Override
    public final void onStatusUpdate(boolean success, String message) {}

    @Override
    public final void setActive(boolean active) {}

    @Override
    public final void onOpened() {}

    @Override
    public final void onMessageAction(String messageId, int action) {}

    @Override
    public final void onResultReceived(boolean success, String result) {}

    @Override
    public final void onClosed() {}

    @Override
    public final void onSizeChanged(int width, int height) {}

    @Override
    public final void onReset() {}

    @Override
    public final void setFormShown(boolean shown, String title) {}

    @Override
    public final void setPreviewShown(boolean shown, String title) {}

    @Override
    public final void onOrientationRestored() {}
}
