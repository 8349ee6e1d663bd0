package app.pattern;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;

import java.util.List;

/**
 * Holds its dialog; onViewCreated adds one to the lock view per call.
 */
public final class PatternListener implements PatternLockViewListener {
    public final PatternDialogFragment dialog;

    public PatternListener(PatternDialogFragment patternDialogFragment) {
        this.dialog = patternDialogFragment;
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(List<PatternLockView.Dot> progressPattern) {
    }

    /** A finished pattern goes to the presenter as its dot ids, e.g. "0124". */
    @Override
    public void onComplete(List<PatternLockView.Dot> pattern) {
        StringBuilder ids = new StringBuilder();
        for (PatternLockView.Dot dot : pattern) {
            ids.append(dot.getId());
        }
        dialog.presenter.onPatternDrawn(ids.toString());
    }

    @Override
    public void onCleared() {
    }
}
