/*
 * Shows the terms step of registration: a checkbox whose label is built from string resources with
 * clickable policy links, an accept button that ticks it, and a complete button that submits.
 * Which links and button texts appear depends on whether the KE, TZ or ID-number flag is on.
 * Completing copies the stored credentials and the checkbox state into the presenter's params and
 * sends a register request. Success is passed on to the RegistrationListener that the host context
 * must implement. Credentials, ID number, flag and referral are kept across recreation through the
 * saved-state bundle.
 */
package app.registration;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.RegistrationTcBinding;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import authres.AuthIds;
import authres.AuthLayouts;
import authres.AuthStrings;

import com.evtario.sportpesa.authmodule.data.params.RegistrationParams;
import com.evtario.sportpesa.authmodule.ui.rega.StartPlayingActivity;
import com.evtario.sportpesa.commonmodule.data.network.ApiVersionDetector;

import base.BaseFragment;
import appconfig.FeatureFlags;
import login.AuthManager;
import login.LoginContract;
import login.LoginSubscriber;
import registrationtc.RegistrationTcAction;
import registrationtc.RegistrationTcPresenter;
import registrationtc.RegistrationTcView;
import res.ResColorHeader;
import viewutil.ViewBinderUtil;

@SuppressLint("NonConstantResourceId")
public class RegistrationTcFragment extends BaseFragment implements RegistrationTcView, LoginContract {

    /**
     * Must be set before the view is created. onViewCreated reads its settings, and onAcceptClick
     * writes its params and uses its repository.
     */
    public RegistrationTcPresenter presenter;

    public AuthManager authManager;
    /**
     * These values come from earlier steps and are copied into the request params when the step
     * completes. They are written to the saved-state bundle and restored in onViewCreated.
     */
    public String username;
    public String password;
    public String idNumber;
    public String referralCode;
    public boolean flag;
    public RegistrationTcBinding binding;
    public RegistrationListener listener;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException at attach time if the host does not implement
        // RegistrationListener, so a wrong host fails early rather than when registration
        // completes.
        listener = (RegistrationListener) context;
    }

    @Override
    public final int getLayoutId() {
        return AuthLayouts.fragment_rega_tc;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The required views are looked up in turn, and id is updated
        // before each lookup so the exception below names the first view that is missing.
        View view = getLayoutInflater().inflate(AuthLayouts.fragment_rega_tc, null, false);
        int id = AuthIds.btn_accept_tc;
        Button acceptButton = (Button) ViewBinderUtil.findChildViewById(view, id);
        if (acceptButton != null) {
            id = AuthIds.btn_complete;
            Button completeButton = (Button) ViewBinderUtil.findChildViewById(view, id);
            if (completeButton != null) {
                id = AuthIds.cb_tc;
                CheckBox tcCheckBox = (CheckBox) ViewBinderUtil.findChildViewById(view, id);
                if (tcCheckBox != null) {
                    FrameLayout root = (FrameLayout) view;
                    id = AuthIds.tv_tc;
                    TextView tcText = (TextView) ViewBinderUtil.findChildViewById(view, id);
                    if (tcText != null) {
                        // The root FrameLayout fills two slots of the binding.
                        binding = new RegistrationTcBinding(root, acceptButton, completeButton, tcCheckBox, root, tcText, 6);

                        // Both buttons share one handler, which tells them apart by view id.
                        binding.acceptButton.setOnClickListener(v -> onAcceptClick(v));
                        binding.completeButton.setOnClickListener(v -> onAcceptClick(v));

                        return binding.getRoot();
                    }
                }
            }
        }
        // Binding failed: report which required view is missing
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onViewCreated. The password is stored under
        // "title" and the referral code under "aid".
        outState.putString("kusername", username);
        outState.putString("title", password);
        outState.putString("id", idNumber);
        outState.putBoolean("any_bool", flag);
        outState.putString("aid", referralCode);
    }

    public final void onAcceptClick(View view) {
        // The accept button only ticks the box; if it was unchecked, this fires the checked-change
        // listener. Any other click is treated as the complete button.
        if (view.getId() == AuthIds.btn_accept_tc) {
            binding.termsCheckBox.setChecked(true);
        } else {
            // One box state feeds both over-18 and terms. The referral is added only in the TZ
            // flow, and the ID number and password confirmation only in the ID-number flow.
            boolean accepted = binding.termsCheckBox.isChecked();
            presenter.params.setUsr(username);
            presenter.params.setPwd(password);
            presenter.params.setOver18(accepted);
            presenter.params.setTerms(accepted);
            if (FeatureFlags.isTzRegistration()) {
                presenter.params.setReferral(referralCode);
            }
            if (FeatureFlags.isIdNumberRegistration()) {
                presenter.params.setIdNumber(idNumber);
                presenter.params.setPwdConfirm(password);
            }
            boolean valid;
            // With the box unchecked, the validation error is shown (in the ID-number flow, after
            // the age error) and nothing is sent. Only a checked box reaches the request.
            if (!accepted) {
                if (FeatureFlags.isIdNumberRegistration()) {
                    presenter.view.showIdNumberAgeError();
                }
                valid = false;
            } else {
                valid = true;
            }
            if (!valid) {
                presenter.view
                        .showValidationError(RegistrationTcPresenter.class.getSimpleName());
            } else {
                // The request is kept in the presenter's subscriptions. RegistrationTcAction 0
                // runs on subscribe and 1 on terminate, and LoginSubscriber is given this
                // fragment's username with code 2.
                presenter.subscriptions.add(presenter.repository
                        .register(ApiVersionDetector.getApiV4V2(), presenter.params)
                        .doOnSubscribe(new RegistrationTcAction(presenter, 0))
                        .doOnTerminate(new RegistrationTcAction(presenter, 1))
                        .subscribe(new LoginSubscriber(presenter, username, 2)));
            }
        }
    }

    /**
     * Covers [start, end) with both the click span and a colour span. With exclusive-exclusive,
     * text inserted at either edge does not become part of the link.
     */
    public final void setClickableSpan(SpannableStringBuilder builder, int start, int end, int color,
                                       ClickableSpan span) {
        builder.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public final boolean[] getOptionalFlags() {
        return new boolean[]{true, false, true, true, true};
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A field is overwritten only when its key is present, so a partly filled bundle keeps the
        // current values for the missing keys.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("kusername")) {
                username = savedInstanceState.getString("kusername");
            }
            if (savedInstanceState.containsKey("title")) {
                password = savedInstanceState.getString("title");
            }

            if (savedInstanceState.containsKey("id")) {
                idNumber = savedInstanceState.getString("id");
            }

            if (savedInstanceState.containsKey("any_bool")) {
                flag = savedInstanceState.getBoolean("any_bool");
            }
            if (savedInstanceState.containsKey("aid")) {
                referralCode = savedInstanceState.getString("aid");
            }
        }

        // When OTP registration is on and either SMS permission is missing, both permissions are
        // requested together with request code 0.
        if (presenter.settings.isOtpRegistrationEnabled() &&
                (ContextCompat.checkSelfPermission(requireContext(),
                        Manifest.permission.READ_SMS)
                        != PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(requireContext(),
                                Manifest.permission.RECEIVE_SMS)
                                != PackageManager.PERMISSION_GRANTED)) {
            ActivityCompat.requestPermissions(requireActivity(),
                    new String[]{Manifest.permission.READ_SMS,
                            Manifest.permission.RECEIVE_SMS}, 0);
        }

        // PolicyLinkSpan codes 0 to 4 distinguish the links. Code 0 covers privacy_policy_age2 in
        // every flow.
        ClickableSpan privacyPolicy = new PolicyLinkSpan(this, 0);

        String privacy_policy_age1 = getString(AuthStrings.privacy_policy_age1);
        String privacy_policy_age2 = getString(AuthStrings.privacy_policy_age2);
        String pp_cookie = getString(AuthStrings.pp_cookie);
        String pp_space_and_space = getString(AuthStrings.pp_space_and_space);
        String label_only_privacy = getString(AuthStrings.label_only_privacy);
        String label_only_policy = getString(AuthStrings.label_only_policy);
        String privacy_policies_of_sportpesa_and = getString(AuthStrings.privacy_policies_of_sportpesa_and);
        String privacy_policy_age3 = getString(AuthStrings.privacy_policy_age3);
        String privacy_policy_age4 = getString(AuthStrings.privacy_policy_age4);
        String privacy_policy_age5 = getString(AuthStrings.privacy_policy_age5);
        int color = getResources().getColor(ResColorHeader.pb_horizontal_active);

        SpannableStringBuilder fullText = new SpannableStringBuilder(privacy_policy_age1);
        fullText.append(privacy_policy_age2);

        // Offsets are running sums of string lengths. For example, if age1 has 20 chars and age2
        // has 15, the first link covers 20 to 35.
        int privacyPolicy1Start = privacy_policy_age1.length();
        int privacyPolicy1End = privacyPolicy1Start + privacy_policy_age2.length();

        if (FeatureFlags.isKeRegistration()) {
            fullText.append(privacy_policy_age3);
            fullText.append(privacy_policy_age4);
            fullText.append(privacy_policy_age5);

            // Continuing the example, if age3 has 5 chars and age4 has 10, the second link covers
            // 40 to 50. Only age4 becomes a link; age3 and age5 stay plain.
            int privacyPolicy2Start = privacyPolicy1End + privacy_policy_age3.length();
            int privacyPolicy2End = privacyPolicy2Start + privacy_policy_age4.length();

            ClickableSpan privacyPolicySportPesa = new PolicyLinkSpan(this, 1);
            setClickableSpan(fullText, privacyPolicy2Start, privacyPolicy2End, color,
                    privacyPolicySportPesa);
            binding.acceptButton.setText(AuthStrings.action_accept_all);

            // In the KE flow the complete button reads as a code request when OTP registration is
            // on, and as a plain completion otherwise.
            int text = presenter.settings.isOtpRegistrationEnabled() ?
                    AuthStrings.action_get_registration_code : AuthStrings.label_complete;
            binding.completeButton.setText(text);

        } else if (FeatureFlags.isTzRegistration()) {
            // The TZ flow appends age5 only and adds no link beyond the first one.
            fullText.append(privacy_policy_age5);
            binding.acceptButton.setText(AuthStrings.accept_terms_and_conditions);
            binding.completeButton.setText(AuthStrings.label_complete);

        } else if (FeatureFlags.isIdNumberRegistration()) {
            ClickableSpan cookiePolicy = new PolicyLinkSpan(this, 2);
            fullText.append(", ")
                    .append(pp_cookie).append(pp_space_and_space).append(label_only_privacy)
                    .append(privacy_policies_of_sportpesa_and).append(label_only_privacy)
                    .append(label_only_policy).append(".");

            // The +2 skips the ", " separator. With the first link ending at 35 and pp_cookie of 6
            // chars, the cookie link covers 37 to 43. Each later start adds the length of the
            // plain text between links.
            int privacyPolicy2Start = privacyPolicy1End + 2;
            int privacyPolicy2End = privacyPolicy2Start + pp_cookie.length();
            setClickableSpan(fullText, privacyPolicy2Start, privacyPolicy2End,
                    color, cookiePolicy);

            ClickableSpan privacyPolicy3 = new PolicyLinkSpan(this, 3);

            int privacyPolicy3Start = privacyPolicy2End + pp_space_and_space.length();
            int privacyPolicy3End = privacyPolicy3Start + label_only_privacy.length();
            setClickableSpan(fullText, privacyPolicy3Start, privacyPolicy3End, color,
                    privacyPolicy3);

            int privacyPolicy4Start = privacyPolicy3End + privacy_policies_of_sportpesa_and
                    .length();
            int privacyPolicy4End = privacyPolicy4Start + label_only_privacy.length();
            ClickableSpan privacyPolicy2 = new PolicyLinkSpan(this, 4);
            setClickableSpan(fullText, privacyPolicy4Start, privacyPolicy4End, color,
                    privacyPolicy2);
            binding.acceptButton.setText(AuthStrings.action_accept_all);
            binding.completeButton.setText(AuthStrings.action_get_registration_code);
        }
        // Applied in every flow, including when no flow flag is on and only the first two strings
        // are shown.
        setClickableSpan(fullText, privacyPolicy1Start, privacyPolicy1End, color,
                privacyPolicy);

        binding.termsCheckBox.setText(fullText);
        // Without LinkMovementMethod, the clickable spans inside the checkbox label would not
        // receive taps.
        binding.termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        // Stays empty when no flow flag is on. The flags are checked in the order TZ, ID-number,
        // KE, so the first one set decides the label.
        String stepTag = "";
        if (FeatureFlags.isTzRegistration()) {
            stepTag = "step4_acceptterms";
        } else if (FeatureFlags.isIdNumberRegistration()) {
            stepTag = "step5_acceptterms";
        } else if (FeatureFlags.isKeRegistration()) {
            stepTag = "step3_acceptterms";
        }
        binding.termsCheckBox.setOnCheckedChangeListener(new TermsCheckedChangeListener(this, stepTag));
    }

    @Override
    public final void openStartPlaying() {
        // Opens StartPlayingActivity for the stored username, the same way onLoginSuccess does.
        Intent start = StartPlayingActivity.newIntent(requireContext(), username, false);
        startActivity(start);
    }

    @Override
    public final void onRegistrationSuccess(RegistrationParams params, int otpAttempts) {
        // The OTP attempt count is recorded before the listener is notified.
        setOtpAttempts(otpAttempts);

        notifyRegistrationListener(params);
    }

    @Override
    public final void notifyRegistrationListener(RegistrationParams params) {
        // Without an attached listener the result is dropped. The TZ and ID-number flows are
        // both told through onTzRegistration.
        if (listener == null) {
            return;
        }
        // KE is checked first. If no flow flag is on, nothing is reported.
        if (FeatureFlags.isKeRegistration()) {
            listener.onKeRegistration(params);
        } else if (FeatureFlags.isIdNumberRegistration() || FeatureFlags.isTzRegistration()) {
            listener.onTzRegistration(params);
        }
    }

    @Override
    public final void showIdNumberAgeError() {
        // onAcceptClick shows this centred long toast just before the generic validation error, in
        // the ID-number flow only.
        Toast toast = Toast.makeText(requireContext(), AuthStrings.err_id_number_age, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public final void loginWithCredentials(String username, String password) {
        // The username and password are set on authManager before login is called, and login
        // receives null, "password" and true.
        authManager.setUsername(username);
        authManager.setPassword(password);
        authManager.login(null, "password", true);
    }

    @Override
    public final void onStepChanged(int step) {
    }

    @Override
    public final void onLoginSuccess(String username, boolean startPlaying, String version,
                                     boolean success) {
        // The username argument is ignored; the field set by this fragment is used instead.
        Intent start = StartPlayingActivity.newIntent(requireContext(), this.username, false);
        startActivity(start);
    }

    /**
     * These LoginContract and view callbacks do nothing in this step.
     */
    @Override
    public final void onOtpRequested() {

    }

    @Override
    public final void onCredentialsChanged(String username, String password) {

    }

    @Override
    public final void onTermsChanged(boolean terms, boolean error, boolean error1) {

    }

    @Override
    public final void onDetailsEntered(String firstValue, String secondValue, String thirdValue, String title) {

    }

    @Override
    public final void onPinEntered(String pin, String firstExtra, String secondExtra) {

    }

    @Override
    public final void onErrorCode(int code) {
    }
}
