/*
 * Shows a dialog for setting up or confirming a lock pattern, with an optional password step, and
 * serves as the view for both a pattern presenter and a login presenter. onCreateView binds the
 * layout and wires Later, Yes and the show-password icon to PatternButtonListener. onViewCreated
 * sets the texts per dialogType and attaches a PatternListener that hands drawn patterns to the
 * presenter. The presenters answer through the contract methods, which show errors, switch from
 * the password step to drawing, or close the dialog. objectId comes from the arguments, survives
 * recreation through the saved state, and is passed to follow-up dialogs and to the host activity.
 */
package app.pattern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.auth.AuthIds;
import app.auth.AuthLayouts;
import app.auth.AuthStrings;
import base.BaseDialogFragment;
import app.callbacks.DismissCallback;
import app.colors.ColorUtils;
import app.confirm.ConfirmDialogFragment;
import permissiondialog.PermissionDialog;
import app.handlers.CallbackHandler;
import app.layout.PatternDialogBinding;
import logging.Logger2;
import app.login.LoginContract;
import app.login.LoginPresenter;
import app.patternlock.PatternContract;
import app.patternlock.PatternPresenter;
import app.util2.CommonUtils;
import app.lanmetro.PatternVerifyDialogs;
import app.lanmetro.TermsDialogFragment;
import app.lanmetro.WebDialogListener;

import com.andrognito.patternlockview.PatternLockView;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.commonmodule.utils.views.SettingsEditText;

import androidx.core.content.ContextCompat;

import viewutil.ViewBinderUtil;

import res.CommonStringResources;
import res.ResColorCalendar;
import res.ResColorHeader;

/**
 * dialogType selects the flow. Types 2 and 3 relabel the dialog in onViewCreated, and 3 shows the password
 * field and logs in on Yes. The type is 0 when none was given.
 */
@SuppressLint("NonConstantResourceId")
public class PatternDialogFragment extends BaseDialogFragment implements PatternContract, LoginContract {
    /**
     * Created only in onCreateView; every method that touches views dereferences it, so none of
     * them may run before the view exists.
     */
    public PatternDialogBinding binding;
    /**
     * Not assigned in this class; when set, onDismiss casts it to CallbackHandler and reports
     * loginEnabled.
     */
    public DismissCallback callback;
    /**
     * Created in onViewCreated and used by onPatternEnabled to show the success message, so that
     * callback needs the view to have been created.
     */
    public PermissionDialog feedbackHelper;
    /**
     * Cast to CasinoMainActivity wherever it is used, so the attaching activity must be one.
     */
    public WebDialogListener host;
    public LoginPresenter loginPresenter;
    /**
     * False from onCreate until onPatternEnabled sets it; onDismiss passes the value on, so it
     * tells whether pattern login was turned on.
     */
    public boolean loginEnabled;
    public int dialogType;
    public String savedText;
    /**
     * Identifier handed to ConfirmDialogFragment and to the host's restartWithAction; it may be
     * null when no object was given.
     */
    public String objectId;
    /**
     * Bound by PresenterBinder; onCreate and onPasswordChecked write its content field and
     * PatternListener sends drawn patterns to it.
     */
    public PatternPresenter presenter;

    /**
     * Both arguments are read back in onCreate, and "object" is removed there after its first read.
     */
    public static PatternDialogFragment newInstance(int type, String object) {
        PatternDialogFragment dialog = new PatternDialogFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("object", object);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // host stays null when the context is not a WebDialogListener, and closeWithMessage and
        // onPasswordChecked then throw.
        if (context instanceof WebDialogListener) {
            this.host = (WebDialogListener) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on each creation so onDismiss reports true only when onPatternEnabled ran for
        // this instance.
        this.loginEnabled = false;
        Bundle args = getArguments();
        if (args != null) {
            this.dialogType = args.getInt("type");
            if (this.dialogType == 1) {
                // newInstance never puts "content", so this reads null unless a caller added the
                // key; the presenter must already be bound here or this line throws.
                this.presenter.content = args.getString("content");
            }
            if (args.containsKey("object")) {
                this.objectId = args.getString("object");
                // With the key removed, a later creation from the same arguments reads objectId
                // from the saved state instead.
                args.remove("object");
            }
        }
        // Applied after the arguments, so a non-null bundle always decides objectId, even setting
        // it to null when nothing was saved under the key.
        if (savedInstanceState != null) {
            this.objectId = savedInstanceState.getString("object");
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored even when null, so the restored value matches the one at save time.
        outState.putString("object", this.objectId);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Temporary shadow background; onViewCreated replaces it with a transparent one.
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(ColorUtils.getColor(getContext(), ResColorCalendar.bg_shadow)));
        // Inflated without a parent; the root is later cast to FrameLayout, so the layout's root
        // must be one.
        View view = getLayoutInflater().inflate(AuthLayouts.fragment_pattern_dialog, null, false);
        // i always holds the id being looked up, so the exception below names the first missing
        // view; e.g. if only tv_title is absent, i equals AuthIds.tv_title when the checks fall
        // through.
        int i = AuthIds.btn_later;
        View rootView = view;
        Button btnLater = (Button) ViewBinderUtil.findChildViewById(view, i);
        if (btnLater != null) {
            i = AuthIds.btn_yes;
            Button btnYes = (Button) ViewBinderUtil.findChildViewById(rootView, i);
            if (btnYes != null) {
                i = AuthIds.cl_pwd_container;
                ConstraintLayout clPwdContainer = (ConstraintLayout) ViewBinderUtil.findChildViewById(rootView, i);
                if (clPwdContainer != null) {
                    i = AuthIds.et_pwd;
                    SettingsEditText etPwd = (SettingsEditText) ViewBinderUtil.findChildViewById(rootView, i);
                    if (etPwd != null) {
                        FrameLayout rootFrame = (FrameLayout) rootView;
                        i = AuthIds.img_pattern;
                        ImageView imgPattern = (ImageView) ViewBinderUtil.findChildViewById(rootView, i);
                        if (imgPattern != null) {
                            i = AuthIds.img_pwd_icon;
                            ImageView imgPwdIcon = (ImageView) ViewBinderUtil.findChildViewById(rootView, i);
                            if (imgPwdIcon != null) {
                                i = AuthIds.img_show_pwd;
                                ImageView imgShowPwd = (ImageView) ViewBinderUtil.findChildViewById(rootView, i);
                                if (imgShowPwd != null) {
                                    i = AuthIds.ll_dialog;
                                    LinearLayout llDialog = (LinearLayout) ViewBinderUtil.findChildViewById(rootView, i);
                                    if (llDialog != null) {
                                        i = AuthIds.pattern_lock_view;
                                        PatternLockView patternLockView = (PatternLockView) ViewBinderUtil.findChildViewById(rootView, i);
                                        if (patternLockView != null) {
                                            i = AuthIds.tv_desc;
                                            TextView tvDesc = (TextView) ViewBinderUtil.findChildViewById(rootView, i);
                                            if (tvDesc != null) {
                                                i = AuthIds.tv_title;
                                                TextView tvTitle = (TextView) ViewBinderUtil.findChildViewById(rootView, i);
                                                if (tvTitle != null) {
                                                    this.binding = new PatternDialogBinding(rootFrame, btnLater, btnYes, clPwdContainer, etPwd, imgPattern, imgPwdIcon, imgShowPwd, llDialog, patternLockView, tvDesc, tvTitle);
                                                    // Type codes 0, 1 and 2 tell PatternButtonListener
                                                    // which control it serves; 0 and 1 both reach
                                                    // handleButtonClick, while 2 toggles the password
                                                    // mask.
                                                    btnLater.setOnClickListener(new PatternButtonListener(this, 0));
                                                    this.binding.btnYes.setOnClickListener(new PatternButtonListener(this, 1));
                                                    this.binding.imgShowPwd.setOnClickListener(new PatternButtonListener(this, 2));
                                                    return this.binding.getRoot();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        requireDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.feedbackHelper = new PermissionDialog(getContext());
        // Type 2 starts on the pattern with a password option on Later; type 3 reveals the
        // password field with Cancel and Confirm; other types keep the layout's texts.
        int i = this.dialogType;
        if (i == 2) {
            this.binding.btnLater.setText(getString(AuthStrings.enter_pwd));
            showLabels(AuthStrings.confirm_your_pattern, AuthStrings.draw_your_pattern);
        } else if (i == 3) {
            this.binding.clPwdContainer.setVisibility(View.VISIBLE);
            this.binding.btnLater.setText(getString(CommonStringResources.label_cancel));
            this.binding.btnYes.setText(getString(CommonStringResources.action_confirm));
            this.binding.tvTitle.setText(getString(AuthStrings.confirm_your_pwd));
            this.binding.tvDesc.setText(getString(AuthStrings.introduce_pwd));
        }
        this.binding.patternLockView.setTactileFeedbackEnabled(true);
        PatternLockView patternLockView = this.binding.patternLockView;
        patternLockView.addPatternLockListener(new PatternListener(this));
    }

    /**
     * The pattern view appears and the Yes button leaves the layout.
     */
    public final void showLabels(int title, int desc) {
        this.binding.patternLockView.setVisibility(View.VISIBLE);
        this.binding.btnYes.setVisibility(View.GONE);
        this.binding.tvTitle.setText(getString(title));
        this.binding.tvDesc.setText(getString(desc));
    }

    public final void handleButtonClick(Button button) {
        // Later always dismisses first; type 2 then offers ConfirmDialogFragment for objectId,
        // while type 1 turns off remind-later only while the button still shows the later label,
        // not after it became Cancel.
        if (button.getId() == AuthIds.btn_later) {
            dismiss();
            if (this.dialogType == 2) {
                ConfirmDialogFragment dial = ConfirmDialogFragment.newInstance(this.objectId);
                // The confirm dialog is shown only when isAdded() is false and getActivity() is non-null;
                // otherwise it is dropped.
                if (!dial.isAdded()) {
                    dial.setCancelable(false);
                    if (getActivity() != null) {
                        dial.show(getActivity().getSupportFragmentManager(), "");
                    }
                }
            } else if (this.dialogType == 1 && this.binding.btnLater.getText().toString().equals(getString(CommonStringResources.action_later))) {
                this.presenter.prompt.setRemindLater(false);
            }
        } else if (button.getId() == AuthIds.btn_yes) {
            if (this.dialogType == 3) {
                Logger2.logStart(getTag());
                Logger2.logEvent(getTag());
                this.loginPresenter.setEnabled(false);
                this.loginPresenter.setPassword(this.binding.etPwd.getTxt());
                this.loginPresenter.login(null, "pattern", false);
            } else {
                showLabels(AuthStrings.confirm_your_pattern, AuthStrings.draw_your_pattern_configure);
                this.binding.btnLater.setText(getString(CommonStringResources.label_cancel));
            }
        }
    }

    /**
     * Marks the host session state true, shows the message as a toast, then closes; host must be a
     * CasinoMainActivity for the cast to succeed.
     */
    @Override
    public final void closeWithMessage(int messageResId) {
        ((CasinoMainActivity) this.host).setSessionState(true);
        CommonUtils.showToast(getContext(), messageResId);
        dismiss();
    }

    /**
     * Same follow-up as Later for type 2: close, then show a non-cancelable ConfirmDialogFragment
     * for objectId when an activity is present.
     */
    @Override
    public final void showSkipConfirmation() {
        dismiss();
        ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(this.objectId);
        if (!dialog.isAdded()) {
            dialog.setCancelable(false);
            if (getActivity() != null) {
                dialog.show(getActivity().getSupportFragmentManager(), "");
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // objectId survives recreation only through the value onSaveInstanceState stored.
        this.objectId = null;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Passes loginEnabled, e.g. true after onPatternEnabled and false after Later; the
        // callback must be a CallbackHandler.
        DismissCallback dismissCallback = this.callback;
        if (dismissCallback != null) {
            ((CallbackHandler) dismissCallback).onDialogDismissed(this.loginEnabled);
        }
    }

    @Override
    public final void showPatternError(int messageResId) {
        // When getContext() is null, nothing changes, not even the texts.
        if (getContext() != null) {
            // Tints the pattern icon with the failed color, and view mode 2 below is the lock
            // library's wrong-pattern mode.
            this.binding.imgPattern.setColorFilter(ContextCompat.getColor(getContext(), ResColorHeader.fingerprint_pattern_icon_failed));
            this.binding.btnYes.setVisibility(View.GONE);
            this.binding.patternLockView.setViewMode(2);
            // Later becomes the password fallback for type 2 and Cancel for type 1; for other
            // types its text is left unchanged.
            int i = this.dialogType;
            if (i == 2) {
                this.binding.btnLater.setText(getString(AuthStrings.enter_pwd));
            } else if (i == 1) {
                this.binding.btnLater.setText(getString(CommonStringResources.label_cancel));
            }
            this.binding.tvTitle.setText(getString(AuthStrings.try_again));
            // The presenter's message id becomes the description under the try-again title.
            this.binding.tvDesc.setText(getString(messageResId));
        }
    }

    @Override
    public final void showMessage(int msgResId) {
        // Unlike closeWithMessage, only shows a short toast and leaves the dialog open.
        CommonUtils.showShortToast(getContext(), getString(msgResId));
    }

    @Override
    public final void onLoginStarted() {
    }

    @Override
    public final void showTermsDialog(String title, String tc, String pp) {
        DialogFragment dial = TermsDialogFragment.newInstance(title, tc, pp);
        dial.setCancelable(true);
        // Shown only while attached; otherwise the terms dialog is dropped without notice.
        FragmentManager fm = isAdded() ? getParentFragmentManager() : null;
        if (fm != null) {
            dial.show(fm, "");
        }
    }

    /**
     * Unlike the type 3 Yes path, sets the username as well and does not call setEnabled(false)
     * first.
     */
    @Override
    public final void loginWithCredentials(String username, String pass) {
        this.loginPresenter.setUsername(username);
        this.loginPresenter.setPassword(pass);
        this.loginPresenter.login(null, "pattern", false);
    }

    @Override
    public final int getLayoutId() {
        // Same layout that onCreateView inflates directly.
        return AuthLayouts.fragment_pattern_dialog;
    }

    @Override
    public final void onPatternEnabled() {
        // Set before dismiss so the onDismiss that follows reports success to the callback.
        this.loginEnabled = true;
        // View mode 0 is the lock library's correct-pattern mode, clearing any earlier error
        // display.
        this.binding.patternLockView.setViewMode(0);
        dismiss();
        // Shown after dismissing, through the helper created in onViewCreated.
        this.feedbackHelper.show(AuthStrings.label_success, AuthStrings.login_with_pattern_enabled);
    }

    @Override
    public final void showRemainingAttempts(int count) {
    }

    @Override
    public final void showAlert(String message1, String message2) {
    }

    @Override
    public final void updateLoginState(boolean b, boolean b2, boolean b3) {
    }

    @Override
    public final void showVerifyDialog(String message, String confirmText, String confirmUrl, String cancelText) {
        DialogFragment dial = PatternVerifyDialogs.newInstance(message, confirmText, confirmUrl, cancelText);
        dial.setCancelable(true);
        // Like showTermsDialog, shown only while attached.
        FragmentManager fm = isAdded() ? getParentFragmentManager() : null;
        if (fm != null) {
            dial.show(fm, "");
        }
    }

    @Override
    public final void onPasswordChecked(String content, boolean enabled, String encToken, boolean loggedIn) {
        // When enabled, the content is stored and the dialog switches from the password step to
        // drawing a pattern. Otherwise dismiss runs when isResumed() is true, and the host restarts with
        // objectId, which may be null.
        if (enabled) {
            this.presenter.content = content;
            // Hides the password container that type 3 showed, leaving only the pattern step
            // visible.
            this.binding.clPwdContainer.setVisibility(View.GONE);
            this.binding.btnLater.setText(getString(CommonStringResources.label_cancel));
            showLabels(AuthStrings.confirm_your_pattern, AuthStrings.draw_your_pattern_configure);
            return;
        }
        if (isResumed()) {
            dismiss();
        }
        ((CasinoMainActivity) this.host).restartWithAction(this.objectId);
    }
}
