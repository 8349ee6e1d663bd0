/*
 * Page-callable hooks that forward into the one SecuredFormFragment given at construction.
 */
package app.feedback;

import android.webkit.JavascriptInterface;

/**
 * The secure form page's bridge, named "android" in its web view: the page reports that it is shown
 * (the invitation is viewed), that it was submitted (the form gives the screen back), and asks to
 * leave (the leave dialog). The page calls in on the web view's own thread; each step runs on the
 * screen's.
 */
public final class FormJavascriptInterface {

    public final SecuredFormFragment fragment;

    public FormJavascriptInterface(SecuredFormFragment fragment) {
        this.fragment = fragment;
    }

    @JavascriptInterface
    public void onViewed() {
        // requireActivity throws if the fragment is detached when the page calls in.
        fragment.requireActivity().runOnUiThread(fragment::markInvitationViewed);
    }

    @JavascriptInterface
    public void onSubmitted() {
        // Called straight from the web view's thread, with no runOnUiThread wrapper here, unlike
        // the other two hooks.
        fragment.scheduleUiUpdate();
    }

    @JavascriptInterface
    public void onLeave() {
        fragment.requireActivity().runOnUiThread(fragment::showLeaveDialog);
    }
}
