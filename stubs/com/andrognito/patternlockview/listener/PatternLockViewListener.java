// Stand-in for the pattern lock library's listener interface (com.andrognito.patternlockview), which no registry serves.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/** Told when a pattern is started, grows, is completed or is cleared. */
public interface PatternLockViewListener {

    void onStarted();

    void onProgress(List<PatternLockView.Dot> progressPattern);

    void onComplete(List<PatternLockView.Dot> pattern);

    void onCleared();
}
