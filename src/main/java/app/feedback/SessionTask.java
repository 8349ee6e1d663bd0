/*
 * Builds its whole view in code. Each onCreateView makes a new web view, attaches both clients
 * with this fragment, loads the argument page and returns the web view as the fragment's root,
 * keeping it in webView.
 */
package app.feedback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The cobrowse session: its page (argument "url") in a web view whose own permission requests
 * (camera, microphone) CobrowseChromeClient grants as far as the app may capture; PciWebViewClient
 * logs its redirects, errors and HTML.
 */
public class SessionTask extends Fragment {

    public static final int DEFAULT_TAG = 0;
    public WebView webView;
    public PermissionRequest permissionRequest;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(requireContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new CobrowseChromeClient(this));
        webView.setWebViewClient(new PciWebViewClient(this, 0));
        // requireArguments throws when the fragment has no arguments, and a missing "url" key
        // hands loadUrl null.
        webView.loadUrl(requireArguments().getString("url"));
        return webView;
    }
}
