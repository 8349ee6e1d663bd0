/*
 * Builds its intent through newIntent, then in onCreate titles the toolbar and loads the url extra
 * into a WebView with JavaScript enabled. showLoading toggles the base class's progress wheel, and
 * showSslErrorDialog turns a certificate error into a two-button dialog; both are public.
 */
package com.evtario.sportpesa.moremodule.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.net.http.SslError;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.ui.base.CommonBaseActivity;

import androidx.appcompat.app.AlertDialog;

import app.lanmetro.ObjectWebViewClient;
import app.messaging.MessagingTask;
import res.CommonStringResources;
import ui.clicks.ClickDispatcher;

/** Shows the terms and conditions page under a titled toolbar. */
public class TCActivity extends CommonBaseActivity {

    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public WebView webView;

    /**
     * onCreate reads exactly these two extras, so start the screen through this method; a missing
     * extra reaches setTitle or loadUrl as null.
     */
    public static Intent newIntent(Context context, String url, String title) {
        return new Intent(context, TCActivity.class)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TITLE, title);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 13));
        webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ObjectWebViewClient(this, 9));
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    /** Shows the progress wheel while the page loads. */
    public void showLoading(boolean loading) {
        // progressWheel is null when activity_tc has no view with that id, and then this call does
        // nothing.
        if (progressWheel != null) {
            progressWheel.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /** Asks whether to open the page despite its certificate error; the answer goes to callback. */
    public void showSslErrorDialog(SslError error, MessagingTask callback) {
        int reason;
        // Maps the primary error to a reason text: expired, host mismatch and not-yet-valid each
        // have their own, and every other code, such as SSL_UNTRUSTED, SSL_DATE_INVALID or
        // SSL_INVALID, gets the untrusted text.
        switch (error.getPrimaryError()) {
            case SslError.SSL_EXPIRED:
                reason = CommonStringResources.ssl_expired;
                break;
            case SslError.SSL_IDMISMATCH:
                reason = CommonStringResources.ssl_idmismatch;
                break;
            case SslError.SSL_NOTYETVALID:
                reason = CommonStringResources.ssl_not_valid;
                break;
            default:
                reason = CommonStringResources.ssl_untrusted;
                break;
        }
        // Not cancelable, so back or an outside tap cannot close it; the callback gets A1 from the
        // continue button or W from the cancel button.
        new AlertDialog.Builder(this)
                .setTitle(CommonStringResources.ssl_title)
                .setMessage(getString(reason) + " " + getString(CommonStringResources.do_u_wanna_continue))
                .setCancelable(false)
                .setPositiveButton(CommonStringResources.label_continue, (d, which) -> callback.A1())
                .setNegativeButton(CommonStringResources.label_cancel, (d, which) -> callback.W())
                .show();
    }
}
