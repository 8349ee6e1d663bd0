/*
 * Routes the IME editor action of many different screens through one listener, choosing the
 * behaviour by kind and casting target to the matching fragment or view type. Depending on the
 * case, a send or done action starts an upload or a send, presses the screen's action button,
 * moves to the next step, or hides the keyboard and clears focus. The boolean result tells
 * TextView whether the action was consumed: true stops the default IME handling, while false lets
 * it run as well.
 */
package app.feedback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.evdedex.infra.ui.view.uicomponents.BaseEnterMessage;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.RegistrationDetailsFragment;
import com.evtario.sportpesa.authmodule.ui.rega.registration_za.RegistrationFormFragment;

import confirmscreen.ConfirmScreenFragment;
import confirmscreen.ConfirmStepFragment;
import continuescreen.ContinueScreenFragment;
import entryscreen.EntryScreenFragment;
import entryscreen.EntryStepFragment;
import formscreen.FormScreenFragment;
import input.KeyboardUtils;
import inputscreen.InputScreenFragment;
import inputscreen.InputStepFragment;
import nextscreen.NextScreenFragment;
import submitscreen.SubmitScreenFragment;
import galteria.ChipsTransferFragment;

import java.util.Objects;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Selects the case in onEditorAction; 14 and any other value not listed fall through to
     * ChipsTransferFragment.
     */
    public final int kind;
    /**
     * Must be an instance of the type that its kind's case casts to, or onEditorAction throws
     * ClassCastException; a null target throws NullPointerException from requireNonNull.
     */
    public final Object target;
    public EditorActionHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (kind) {
            case 0:
                // Kind 0 is installed by CaptionPreviewFragment when IME send is enabled; only the
                // send action uploads, and every other action returns false for default handling.
                CaptionPreviewFragment lambdaTarget0 = (CaptionPreviewFragment) target;
                int tag0 = CaptionPreviewFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget0);
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    lambdaTarget0.startFileUpload();
                    return true;
                }
                return false;
            case 1:
                // Same pattern as kind 0 for a message input: the send action sends and is
                // consumed.
                BaseEnterMessage lambdaTarget1 = (BaseEnterMessage) target;
                int tag1 = BaseEnterMessage.H;
                Objects.requireNonNull(lambdaTarget1);
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    lambdaTarget1.send();
                    return true;
                }
                return false;
            case 2:
                // Kinds 2, 9, 10, 12 and 13 treat done the same way: they hide the keyboard, clear
                // focus under rootView and consume the action.
                FormScreenFragment lambdaTarget2 = (FormScreenFragment) target;
                int tag2 = FormScreenFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget2);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(lambdaTarget2.rootView);
                    KeyboardUtils.clearFocus(lambdaTarget2.rootView);
                    return true;
                }
                return false;
            case 3:
                ConfirmScreenFragment lambdaTarget3 = (ConfirmScreenFragment) target;
                int tag3 = ConfirmScreenFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget3);
                // The button is clicked only while enabled, and true is returned for every action
                // id, so this field never gets default IME handling, not even for next.
                if (actionId == EditorInfo.IME_ACTION_DONE && lambdaTarget3.binding.actionButton.isEnabled()) {
                    lambdaTarget3.binding.actionButton.performClick();
                }
                return true;
            case 4:
                ConfirmStepFragment lambdaTarget4 = (ConfirmStepFragment) target;
                int tag4 = ConfirmStepFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget4);
                // Kinds 4 to 8 click the action button on done but return false, so TextView's
                // default done handling, which closes the keyboard, still runs afterwards.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((Button) lambdaTarget4.binding.actionButton).performClick();
                }
                return false;
            case 5:
                SubmitScreenFragment lambdaTarget5 = (SubmitScreenFragment) target;
                int tag5 = SubmitScreenFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget5);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((Button) lambdaTarget5.binding.actionButton).performClick();
                }
                return false;
            case 6:
                ContinueScreenFragment lambdaTarget6 = (ContinueScreenFragment) target;
                int tag6 = ContinueScreenFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget6);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((Button) lambdaTarget6.binding.actionButton).performClick();
                }
                return false;
            case 7:
                RegistrationFormFragment lambdaTarget7 = (RegistrationFormFragment) target;
                int tag7 = RegistrationFormFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget7);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ((Button) lambdaTarget7.binding.actionButton).performClick();
                }
                return false;
            case 8:
                RegistrationDetailsFragment lambdaTarget8 = (RegistrationDetailsFragment) target;
                int tag8 = RegistrationDetailsFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget8);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    lambdaTarget8.binding.actionButton.performClick();
                }
                return false;
            case 9:
                InputScreenFragment lambdaTarget9 = (InputScreenFragment) target;
                int tag9 = InputScreenFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget9);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(lambdaTarget9.rootView);
                    KeyboardUtils.clearFocus(lambdaTarget9.rootView);
                    return true;
                }
                return false;
            case 10:
                InputStepFragment lambdaTarget10 = (InputStepFragment) target;
                int tag10 = InputStepFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget10);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(lambdaTarget10.rootView);
                    KeyboardUtils.clearFocus(lambdaTarget10.rootView);
                    return true;
                }
                return false;
            case 11:
                NextScreenFragment lambdaTarget11 = (NextScreenFragment) target;
                int tag11 = NextScreenFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget11);
                // Both next and done call proceed(null); returning false lets next still move
                // focus and done still close the keyboard.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                    lambdaTarget11.proceed(null);
                }
                return false;
            case 12:
                EntryScreenFragment lambdaTarget12 = (EntryScreenFragment) target;
                int tag12 = EntryScreenFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget12);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(lambdaTarget12.rootView);
                    KeyboardUtils.clearFocus(lambdaTarget12.rootView);
                    return true;
                }
                return false;
            case 13:
                EntryStepFragment lambdaTarget13 = (EntryStepFragment) target;
                int tag13 = EntryStepFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget13);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    KeyboardUtils.hideKeyboard(lambdaTarget13.rootView);
                    KeyboardUtils.clearFocus(lambdaTarget13.rootView);
                    return true;
                }
                return false;
            default:
                ChipsTransferFragment lambdaTarget14 = (ChipsTransferFragment) target;
                int tag14 = ChipsTransferFragment.DEFAULT_TAG;
                Objects.requireNonNull(lambdaTarget14);
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // isEditing is cleared first, so the flag is already false when
                    // onKeyboardHidden runs.
                    lambdaTarget14.isEditing = false;
                    lambdaTarget14.onKeyboardHidden();
                    return true;
                }
                return false;
        }
    }
}
