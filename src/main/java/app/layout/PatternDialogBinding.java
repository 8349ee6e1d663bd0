/*
 * Holds the twelve views of the pattern dialog that its caller passes in, keeps all of them and
 * exposes the root through getRoot.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.evtario.sportpesa.commonmodule.utils.views.SettingsEditText;

/** The views of fragment_pattern_dialog. */
public final class PatternDialogBinding {

    public final FrameLayout rootView;
    public final Button btnLater;
    public final Button btnYes;
    public final ConstraintLayout clPwdContainer;
    /**
     * etPwd is the common module's SettingsEditText, not a plain EditText.
     */
    public final SettingsEditText etPwd;
    public final ImageView imgPattern;
    public final ImageView imgPwdIcon;
    public final ImageView imgShowPwd;
    public final LinearLayout llDialog;
    /**
     * The pattern input widget comes from the andrognito PatternLockView library.
     */
    public final PatternLockView patternLockView;
    public final TextView tvDesc;
    public final TextView tvTitle;

    /**
     * Nothing is looked up or checked here. The caller must pass each view in this exact order,
     * and a null argument is stored as null.
     */
    public PatternDialogBinding(FrameLayout rootView, Button btnLater, Button btnYes, ConstraintLayout clPwdContainer,
                                SettingsEditText etPwd, ImageView imgPattern, ImageView imgPwdIcon, ImageView imgShowPwd,
                                LinearLayout llDialog, PatternLockView patternLockView, TextView tvDesc, TextView tvTitle) {
        this.rootView = rootView;
        this.btnLater = btnLater;
        this.btnYes = btnYes;
        this.clPwdContainer = clPwdContainer;
        this.etPwd = etPwd;
        this.imgPattern = imgPattern;
        this.imgPwdIcon = imgPwdIcon;
        this.imgShowPwd = imgShowPwd;
        this.llDialog = llDialog;
        this.patternLockView = patternLockView;
        this.tvDesc = tvDesc;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the FrameLayout given at construction, typed as View.
     */
    public View getRoot() {
        return rootView;
    }
}
