/*
 * A main-looper handler that closes the feedback fragment when message 3 arrives.
 */
package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.feedback.FeedbackFragment;

/**
 * The survey pane's handler on the main thread. Message 3 slides the pane out: it leaves its
 * host's back stack and the host hears that it closed.
 */
public final class FeedbackSlideOutHandler extends Handler {

    public final FeedbackFragment fragment;

    public FeedbackSlideOutHandler(FeedbackFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        // The isAdded check skips a fragment that is no longer attached, whose
        // getParentFragmentManager call would throw; all other message codes are ignored.
        if (message.what == 3 && fragment.isAdded()) {
            fragment.getParentFragmentManager().popBackStack();
            fragment.csatListener.onClosed();
        }
    }
}
