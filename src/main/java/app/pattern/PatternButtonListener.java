/*
 * Routes clicks from the pattern dialog's controls back to that dialog according to a type code
 * fixed at construction. Types 0 and 1 both pass the clicked view, cast to Button, to
 * handleButtonClick, which tells Later from Yes by view id. Any other type treats the view as the
 * show-password icon and flips the password field's masking.
 */
package app.pattern;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.auth.DrawableIds;

import com.evtario.sportpesa.commonmodule.utils.views.SettingsEditText;

import java.util.Objects;

public final class PatternButtonListener implements View.OnClickListener {
    public final int type;
    public final PatternDialogFragment dialog;

    @Override
    public final void onClick(View view) {
        // Types 0 and 1 must be attached to Button views, or the cast throws ClassCastException.
        switch (type) {
            case 0:
                {
                    PatternDialogFragment fragment = dialog;
                    Objects.requireNonNull(fragment);
                    fragment.handleButtonClick((Button) view);
                    return;
                }
            case 1:
                {
                    PatternDialogFragment fragment = dialog;
                    Objects.requireNonNull(fragment);
                    fragment.handleButtonClick((Button) view);
                    return;
                }
            default:
                {
                    PatternDialogFragment fragment = dialog;
                    Objects.requireNonNull(fragment);
                    ImageView imageView = (ImageView) view;
                    // Toggles the password field between hidden and visible
                    if (fragment.binding.etPwd.getTransformationMethod() != null) {
                        fragment.binding.etPwd.setTransformationMethod(null);
                        imageView.setImageResource(DrawableIds.ic_pwd_hide);
                    } else {
                        fragment.binding.etPwd.setTransformationMethod(new PasswordTransformationMethod());
                        imageView.setImageResource(DrawableIds.ic_pwd_show);
                    }
                    SettingsEditText etPwd = fragment.binding.etPwd;
                    // Puts the cursor after the last character, e.g. at index 6 for a 6-character
                    // password, so typing continues at the end.
                    etPwd.setSelection(etPwd.getTxt().length());
                    return;
                }
        }
    }

    public PatternButtonListener(PatternDialogFragment patternDialogFragment, int type) {
        this.type = type;
        this.dialog = patternDialogFragment;
    }
}
