package app.pattern;

import x1.a_2;

/**
 * Holds its dialog; c5 adds one to the lock view per call.
 */
public final class PatternListener implements a_2 {
    public final PatternDialogFragment dialog;

    public PatternListener(PatternDialogFragment patternDialogFragment) {
        this.dialog = patternDialogFragment;
    }
}
