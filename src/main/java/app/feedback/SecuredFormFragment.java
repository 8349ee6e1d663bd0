/*
 * Hosts a web form in a WebView with JavaScript and a FormJavascriptInterface exposed as android,
 * and loads the url argument through PciWebViewClient kind 1. onAttach picks the parent as a
 * CsatHostListener or falls back to a NoOpFeedbackListener, and onActivityCreated then reports the
 * form as shown with its title. On each start the activity is locked to its current orientation,
 * and the orientation it first requested is kept in originalOrientation. The remaining methods
 * post work to the UI thread, mark the invitation's form as viewed and show a leave confirmation
 * dialog.
 */
package app.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.resources.Bools;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.Strings;
import res.Styles;

import androidx.appcompat.app.AlertDialog;

import app.tasks.MultiTaskCallback;

import com.wdullaer.materialdatetimepicker.time.e_2;

import dialogs.DialogButtonListener;
import dialogs.DialogCancelListener;
import logging.Logger2;
import tb.l_2;
import tb.m_2;

public class SecuredFormFragment extends Fragment {
    public static final int CLICK_TAG = 0;
    public WebView webView;
    public String url;
    public String invitationId;
    public String errorMessage = null;
    public CsatHostListener formHost;
    public String formTitle;
    /**
     * -1 means that nothing has been recorded yet; see holdCurrentOrientation.
     */
    public int originalOrientation = -1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Logger2.instance.debug("SecuredFormFragment", "On Create");
        // Without arguments these three fields stay null.
        if (getArguments() != null) {
            url = getArguments().getString("url");
            invitationId = getArguments().getString("invitation_id");
            formTitle = getArguments().getString("form_title");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.instance.debug("SecuredFormFragment", "onActivityCreated");
        View rootView = inflater.inflate(Layouts.lpmessaging_ui_form_layout, container, false);
        webView = (WebView) rootView.findViewById(Ids.lpmessaging_ui_webview);
        // url is read again from the arguments with the same key, replacing the value set in
        // onCreate.
        url = getArguments().getString("url");
        Logger2.instance.debug("SecuredFormFragment", "Url = " + url);

        webView.getSettings().setJavaScriptEnabled(true);
        // setForceDark exists from API 29 on, hence the check for versions above P; force dark is
        // on only when both dark-mode flags are set and is turned off explicitly otherwise.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if ((e_2.y(Bools.isDarkModeOn) &&
                    e_2.y(Bools.darkMode_force_enable_for_webView))) {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
        // Page scripts reach the interface as window.android; it is added before loadUrl because
        // WebView injects such objects on the next page load.
        webView.addJavascriptInterface(new FormJavascriptInterface(this), "android");
        webView.setWebViewClient(new PciWebViewClient(this, 1));
        webView.loadUrl(url);
        // Makes the root clickable so taps on empty areas are consumed here rather than passing to
        // the views below.
        rootView.setOnClickListener(DummyClickListener.altNoOpListener);

        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.instance.debug("SecuredFormFragment", "onActivityCreated");
        // formHost is never null here because onAttach runs earlier and always assigns it.
        formHost.setFormShown(true, formTitle);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, so the lock is applied again whenever the fragment comes back.
        holdCurrentOrientation();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void holdCurrentOrientation() {
        int config = getResources().getConfiguration().orientation;

        Logger2.instance.debug("SecuredFormFragment", "holdCurrentOrientation: config = " +
                (config == Configuration.ORIENTATION_PORTRAIT ?
                        "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));

        int old = requireActivity().getRequestedOrientation();

        Logger2.instance.debug("SecuredFormFragment", "holdCurrentOrientation: old orientation = " + old);

        // Records the requested orientation only while originalOrientation holds -1; later starts,
        // which come after the lock below, keep any other stored value.
        if (originalOrientation == -1)
            originalOrientation = requireActivity().getRequestedOrientation();

        Logger2.instance.debug("SecuredFormFragment", "holdCurrentOrientation: Getting old orientation: " + originalOrientation);

        // Example: a device held in landscape locks the activity to SCREEN_ORIENTATION_LANDSCAPE,
        // and an undefined configuration leaves the request unchanged.
        if (config == Configuration.ORIENTATION_PORTRAIT) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (config == Configuration.ORIENTATION_LANDSCAPE) {
            requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void scheduleUiUpdate() {
        // requireActivity throws if the fragment has been detached; otherwise the runnable is
        // posted to the activity's main thread.
        requireActivity().runOnUiThread(new androidx.activity.c_2(this, 13));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFrag = getParentFragment();
        // Falling back to NoOpFeedbackListener lets the rest of the class call formHost without
        // null checks.
        if (parentFrag instanceof CsatHostListener) {
            formHost = (CsatHostListener) parentFrag;
        } else {
            formHost = new NoOpFeedbackListener();
        }
    }

    /**
     * Assumes that a form is registered under invitationId in the controller's core forms map. It
     * sets that form's state to 2 and its status to VIEWED, looking the form up again for each
     * call.
     */
    public final void markInvitationViewed() {
        ((l_2) m_2.getInstance().controller).core.forms.get(invitationId).setState(2);
        ((l_2) m_2.getInstance().controller).core.setFormStatus(((l_2) m_2.getInstance().controller).core.forms.get(invitationId), p8.FormStatus.VIEWED);
    }

    public final void showLeaveDialog() {
        AlertDialog builder =
                new AlertDialog.Builder(requireContext(), Styles.LpAlertDialogCustom).create();
        TextView customTitle = MultiTaskCallback.createDialogTitle(getActivity(),
                Strings.lpmessaging_ui_pci_leave_dialog_title);

        builder.setCustomTitle(customTitle);
        String msg = getString(Strings.lpmessaging_ui_pci_leave_dialog_description);

        builder.setMessage(msg);

        String okText = getString(Strings.lpmessaging_ui_pci_leave_dialog_btn_positive);
        // The positive button uses a DialogButtonListener with this fragment and kind 2, and the
        // negative button shares one static DialogCancelListener instance.
        DialogButtonListener dialog1Listener = new DialogButtonListener(this, 2);
        builder.setButton(DialogInterface.BUTTON_POSITIVE, okText, dialog1Listener);

        String cancelText = getString(Strings.lpmessaging_ui_pci_leave_dialog_btn_negative);
        DialogCancelListener dialog2Listener = DialogCancelListener.leaveDialogNegative;
        builder.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog2Listener);
        builder.show();
    }
}
