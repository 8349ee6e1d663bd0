/*
 * Holds the already looked-up views of the terms-and-conditions registration layout so screens
 * reach them as fields. Every field is final and set once by the constructor, which stores its
 * arguments as given without checking them for null. getRoot hands back root typed as a plain
 * View.
 */
package androidx.appcompat.widget;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Views of fragment_rega_tc (kind 6).
 */
public final class RegistrationTcBinding {

    public final FrameLayout root;
    public final Button acceptButton;
    public final Button completeButton;
    public final CheckBox termsCheckBox;
    public final FrameLayout container;
    public final TextView termsText;
    public final int kind;

    public RegistrationTcBinding(FrameLayout root, Button acceptButton, Button completeButton, CheckBox termsCheckBox,
                                 FrameLayout container, TextView termsText, int kind) {
        this.root = root;
        this.acceptButton = acceptButton;
        this.completeButton = completeButton;
        this.termsCheckBox = termsCheckBox;
        this.container = container;
        this.termsText = termsText;
        this.kind = kind;
    }

    public View getRoot() {
        return root;
    }
}
