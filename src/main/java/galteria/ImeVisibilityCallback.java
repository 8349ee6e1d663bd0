/*
 * Watches keyboard inset animations for the transfer screen. When one ends with the keyboard
 * hidden, it clears the fragment's isEditing flag and calls onKeyboardHidden. Insets pass through
 * onProgress unchanged, and CONTINUE_ON_SUBTREE lets child views receive the same animation.
 */
package galteria;

import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;

import java.util.List;

public final class ImeVisibilityCallback extends WindowInsetsAnimation.Callback {

    public final ChipsTransferFragment presenter;

    public ImeVisibilityCallback(ChipsTransferFragment presenter) {
        super(WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE);
        this.presenter = presenter;
    }

    @Override
    public final void onEnd(WindowInsetsAnimation animation) {
        super.onEnd(animation);
        // Visibility is read from the root insets once the animation has finished, so it reflects
        // the final keyboard state.
        WindowInsets rootWindowInsets = presenter.binding.layoutContent.getRootWindowInsets();
        boolean isImeVisible = rootWindowInsets.isVisible(WindowInsets.Type.ime());

        if (!isImeVisible) {
            presenter.isEditing = false;
            presenter.onKeyboardHidden();
        }
    }

    @Override
    public final WindowInsets onProgress(WindowInsets insets, List<WindowInsetsAnimation> runningAnimations) {
        return insets;
    }
}
