/*
 * Presents terms in a dialog whose WebView loads the content URL. Its OK and cancel buttons send
 * accept, with the terms and privacy URLs, or decline to presenter, and the back key also declines
 * through BackAwareDialog. The arguments from newInstance are read in onCreate, onCreateView binds
 * the views and wires the buttons, and onViewCreated attaches a kind 1 ObjectWebViewClient. That
 * client hides the buttons while a page loads and asks before continuing past certificate errors.
 * Outcomes return through onTermsAccepted and onTermsDeclined, which dismiss the dialog and notify
 * the host.
 */
package app.lanmetro;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import deeplinks.DeepLinkActions;

import base.BaseDialogFragment;

import com.evtario.sportpesa.authmodule.ui.reset_password.ResetPasswordActivity;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;

import mvp.ButtonClickListener;
import mvp.TermsPresenter;

import resources.IdResources;
import resources.LayoutResources;

import viewbinding.ViewBindingHolder;

import viewutil.ViewBinderUtil;

public class TermsDialogFragment extends BaseDialogFragment implements ButtonClickListener {

    /**
     * Set only when the attaching context implements WebDialogListener. It otherwise stays null,
     * and acceptance is then announced by broadcast.
     */
    public WebDialogListener listener;
    public String tcUrl;
    public String privacyUrl;
    public String content;
    public TermsPresenter presenter;
    public ViewBindingHolder binding;

    public static TermsDialogFragment newInstance(String helpUrl, String tcUrl, String privacyPolicyUrl) {

        TermsDialogFragment fragment = new TermsDialogFragment();
        Bundle args = new Bundle();
        args.putString("content", helpUrl);
        args.putString("tc", tcUrl);
        args.putString("pp", privacyPolicyUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof WebDialogListener) {
            listener = (WebDialogListener) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("content");
            tcUrl = bundle.getString("tc");
            privacyUrl = bundle.getString("pp");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getLayoutInflater().inflate(LayoutResources.dialog_fragment_tc, null, false);
        // missingId always holds the id being looked up, so a failed lookup throws with exactly
        // that view's name. The views are checked in the order cancel, OK, webview.
        int missingId = IdResources.btn_cancel;
        Button cancelButton = (Button) ViewBinderUtil.findChildViewById(view, missingId);
        if (cancelButton != null) {
            missingId = IdResources.btn_ok;
            View okButton = (Button) ViewBinderUtil.findChildViewById(view, missingId);
            if (okButton != null) {
                FrameLayout layout = (FrameLayout) view;
                missingId = IdResources.webview;
                WebView webView = (WebView) ViewBinderUtil.findChildViewById(view, missingId);
                if (webView != null) {
                    binding = new ViewBindingHolder(layout, cancelButton, okButton, layout, webView, 8);
                    // ButtonClickHandler kind 0 on OK accepts and kind 1 on cancel declines, both
                    // through presenter.
                    okButton.setOnClickListener(new ButtonClickHandler(this, 0));
                    binding.cancelButton.setOnClickListener(new ButtonClickHandler(this, 1));
                    return binding.root;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.webView.getSettings().setJavaScriptEnabled(true);
        // Kind 1 also hides the buttons in onPageStarted, so they stay hidden from this first load
        // until the page finishes.
        binding.webView.setWebViewClient(new ObjectWebViewClient(this, 1));
        binding.webView.loadUrl(content);

    }

    @Override
    public final Dialog createDialog() {
        // Kind 0 makes the back key call presenter.decline instead of just closing the dialog.
        return new BackAwareDialog(this, getActivity(), themeResId, 0);
    }

    @Override
    public final void onTermsDeclined() {
        // Declining clears the host's session state when a listener exists. dismiss runs only
        // while the fragment is resumed, since dismissing after its state is saved throws
        // IllegalStateException.
        if (listener != null) {
            ((CasinoMainActivity) listener).setSessionState(false);
        }
        if (isResumed()) {
            dismiss();
        }
    }

    @Override
    public final void onTermsAccepted() {
        // Acceptance dismisses first. It then restarts the host through the listener, or without
        // one broadcasts ACTION_TERMS_ACCEPTED from the activity.
        if (isResumed()) {
            dismiss();
        }
        if (listener != null) {
            ((CasinoMainActivity) listener).restartMain();
        } else {
            getActivity().sendBroadcast(new Intent().setAction(DeepLinkActions.ACTION_TERMS_ACCEPTED));
        }
    }

    @Override
    public final void onTermsUpdateFailed() {

    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Closing the dialog by any path also finishes a ResetPasswordActivity host.
        if (getActivity() instanceof ResetPasswordActivity) {
            getActivity().finish();
        }
    }

    @Override
    public final int getLayoutId() {
        return LayoutResources.dialog_fragment_tc;
    }
}
