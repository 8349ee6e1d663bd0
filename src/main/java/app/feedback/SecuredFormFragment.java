package app.feedback;

import android.annotation.SuppressLint;
import android.content.Context;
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
import app.resources.Styles;

import app.tasks.MultiTaskCallback;

import com.wdullaer.materialdatetimepicker.time.e_2;

import dialogs.DialogButtonListener;
import dialogs.DialogCancelListener;
import forms.FormStatus;
import logging.Logger2;
import messaging.MessagingController;
import messaging.MessagingProvider;

public class SecuredFormFragment extends Fragment {
    public static final int CLICK_TAG = 0;
    public WebView webView;
    public String url;
    public String invitationId;
    public String errorMessage = null;
    public CsatHostListener formHost;
    public String formTitle;
    public int originalOrientation = -1;

    @Override
    public final void O4(Bundle savedInstanceState) {
        super.O4(savedInstanceState);

        Logger2.INSTANCE.debug("SecuredFormFragment", "On Create");
        if (m != null) {
            url = m.getString("url");
            invitationId = m.getString("invitation_id");
            formTitle = m.getString("form_title");
        }
    }

    @Override
    public final View Q4(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger2.INSTANCE.debug("SecuredFormFragment", "onActivityCreated");
        View rootView = inflater.inflate(Layouts.lpmessaging_ui_form_layout, container, false);
        webView = (WebView) rootView.findViewById(Ids.lpmessaging_ui_webview);
        url = m.getString("url");
        Logger2.INSTANCE.debug("SecuredFormFragment", "Url = " + url);

        webView.getSettings().setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            if ((e_2.y(Bools.isDarkModeOn) &&
                    e_2.y(Bools.darkMode_force_enable_for_webView))) {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_ON);
            } else {
                webView.getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
            }
        }
        webView.addJavascriptInterface(new FormJavascriptInterface(this), "android");
        webView.setWebViewClient(new PciWebViewClient(this, 1));
        webView.loadUrl(url);
        rootView.setOnClickListener(DummyClickListener.altNoOpListener);

        return rootView;
    }

    @Override
    public final void L4(Bundle savedInstanceState) {
        J = true;
        Logger2.INSTANCE.debug("SecuredFormFragment", "onActivityCreated");
        formHost.setFormShown(true, formTitle);
    }

    @Override
    public final void a5() {
        J = true;
        holdCurrentOrientation();
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private void holdCurrentOrientation() {
        int config = B4().getConfiguration().orientation;

        Logger2.INSTANCE.debug("SecuredFormFragment", "holdCurrentOrientation: config = " +
                (config == Configuration.ORIENTATION_PORTRAIT ?
                        "Configuration.ORIENTATION_PORTRAIT" : "Configuration.ORIENTATION_LANDSCAPE"));

        int old = n5().getRequestedOrientation();

        Logger2.INSTANCE.debug("SecuredFormFragment", "holdCurrentOrientation: old orientation = " + old);

        if (originalOrientation == -1)
            originalOrientation = n5().getRequestedOrientation();

        Logger2.INSTANCE.debug("SecuredFormFragment", "holdCurrentOrientation: Getting old orientation: " + originalOrientation);

        if (config == Configuration.ORIENTATION_PORTRAIT) {
            n5().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        } else if (config == Configuration.ORIENTATION_LANDSCAPE) {
            n5().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public final void scheduleUiUpdate() {
        n5().runOnUiThread(new androidx.activity.c_2(this, 13));
    }

    @Override
    public final void N4(Context context) {
        super.N4(context);
        Fragment parentFrag = B;
        if (parentFrag instanceof CsatHostListener) {
            formHost = (CsatHostListener) parentFrag;
        } else {
            formHost = new NoOpFeedbackListener();
        }
    }

    public final void markInvitationViewed() {
        ((MessagingController) MessagingProvider.getInstance().controller).core.forms.getForm(invitationId).setState(2);
        ((MessagingController) MessagingProvider.getInstance().controller).core.updateFormStatus(
                ((MessagingController) MessagingProvider.getInstance().controller).core.forms.getForm(invitationId), FormStatus.VIEWED);
    }

    public final void showLeaveDialog() {
        androidx.appcompat.app.k_2 builder =
                new androidx.appcompat.app.j_2(o5(), Styles.LpAlertDialogCustom).a();
        TextView customTitle = MultiTaskCallback.createDialogTitle(R2(),
                Strings.lpmessaging_ui_pci_leave_dialog_title);

        builder.k.A = customTitle;
        String msg = E4(Strings.lpmessaging_ui_pci_leave_dialog_description);

        androidx.appcompat.app.i_2 controller = builder.k;
        controller.f = msg;
        TextView view = controller.z;
        if (view != null) {
            view.setText(msg);
        }

        String okText = E4(Strings.lpmessaging_ui_pci_leave_dialog_btn_positive);
        DialogButtonListener dialog1Listener = new DialogButtonListener(this, 2);
        builder.k.d(-3,okText,dialog1Listener );

        String cancelText = E4(Strings.lpmessaging_ui_pci_leave_dialog_btn_negative);
        DialogCancelListener dialog2Listener = DialogCancelListener.leaveDialogNegative;
        builder.k.d(-2, cancelText, dialog2Listener);
        builder.show();
    }
}
