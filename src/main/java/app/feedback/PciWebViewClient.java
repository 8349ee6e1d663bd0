/*
 * WebViewClient shared by two web fragments: kind 0 serves SessionTask and logs under
 * CobrowseFragment, and any other kind serves SecuredFormFragment. It loads every URL in place and
 * logs redirects and load errors after the default handling. When a page finishes, it runs a
 * script that returns the whole document markup and passes that to the matching HtmlLogCallback.
 */
package app.feedback;

import android.os.Build;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import logging.Logger2;

public final class PciWebViewClient extends WebViewClient {
    /**
     * Cast in onPageFinished to SessionTask for kind 0 and to SecuredFormFragment otherwise, so
     * fragment and kind must match or a ClassCastException follows.
     */
    public final Fragment fragment;
    public final int kind;

    public PciWebViewClient(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (kind) {
            case 0:
                Logger2.instance.info("CobrowseFragment", "PCI receive  redirect: " + url);
                break;
            default:
                Logger2.instance.info("SecuredFormFragment", "PCI receive  redirect: " + url);
                break;
        }
        // Returning false lets the WebView load every redirect itself, so navigation stays inside
        // it.
        return false;
    }

    @Override
    public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        switch (kind) {
            case 0:
                // The framework handler runs first and the error is then only logged; this class
                // shows nothing to the user.
                super.onReceivedError(view, request, error);
                Logger2.instance.info("CobrowseFragment", "PCI receive  error: " + error);
                break;
            default:
                super.onReceivedError(view, request, error);
                Logger2.instance.info("SecuredFormFragment", "PCI receive  error: " + error);
                break;
        }
    }

    @Override
    public final void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        switch (kind) {
            case 0:
                super.onReceivedHttpError(view, request, errorResponse);
                Logger2.instance.info("CobrowseFragment", "PCI receive http error: " + errorResponse);
                break;
            default:
                super.onReceivedHttpError(view, request, errorResponse);
                Logger2.instance.info("SecuredFormFragment", "PCI receive http error: " + errorResponse);
                break;
        }
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        switch (kind) {
            case 0:
                super.onPageFinished(view, url);
                Logger2.instance.debug("CobrowseFragment", "onPageFinished sdk - " + Build.VERSION.SDK_INT);
                SessionTask cobrowseFragment = (SessionTask) fragment;
                // The script wraps the root element's innerHTML in html tags because innerHTML
                // leaves out the root element itself; the callback only logs the result.
                cobrowseFragment.webView.evaluateJavascript(
                        "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", HtmlLogCallback.htmlLogger);
                break;
            default:
                super.onPageFinished(view, url);
                Logger2.instance.debug("SecuredFormFragment", "onPageFinished sdk - " + Build.VERSION.SDK_INT);
                SecuredFormFragment securedFormFragment = (SecuredFormFragment) fragment;
                securedFormFragment.webView.evaluateJavascript(
                        "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();", HtmlLogCallback.securedHtmlLogger);
                break;
        }
    }
}
