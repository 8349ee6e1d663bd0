/*
 * Fills the dialog_web_info layout's web view with the "info" page and wires OK to dismiss.
 */
package app.lanmetro;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evtario.sportpesa.casino.tz.R;

import base.BaseDialogFragment;

/**
 * The main screen's information dialog: the backend's "info" page in a web view, closed only
 * with its OK button.
 */
public class WebDialogFragment extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_web_info;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this web view rather than handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        // This is plain concatenation, so api_base_url must end with a slash for "info" to become
        // its own path segment.
        webView.loadUrl(getString(R.string.api_base_url) + "info");
        view.findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}
