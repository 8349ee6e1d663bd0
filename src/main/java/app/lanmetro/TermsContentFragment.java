/*
 * Displays one web page in a fragment. newInstance packs the page URL and two further URLs into
 * the arguments, and onCreate reads the page URL back into content. onCreateView inflates the
 * layout and wraps its WebView in binding. onViewCreated then enables JavaScript, attaches a kind
 * 0 ObjectWebViewClient, which toggles this fragment's loading indicator and routes PDF, web and
 * mailto links, and loads content.
 */
package app.lanmetro;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import base.BaseDialogFragment;

import app.layout.WebViewHolder;

import resources.IdResources;
import resources.LayoutResources;

import viewutil.ViewBinderUtil;

/**
 * Shows the page passed as "content" in a {@link WebView}.
 */
public class TermsContentFragment extends BaseDialogFragment {
    /**
     * Created in onCreateView and read in onViewCreated, so it is null until the view exists.
     */
    public WebViewHolder binding;

    public static TermsContentFragment newInstance(String helpUrl, String tcUrl, String privacyPolicyUrl) {
        TermsContentFragment fragment = new TermsContentFragment();
        Bundle args = new Bundle();
        args.putString("content", helpUrl);
        args.putString("tc", tcUrl);
        args.putString("pp", privacyPolicyUrl);
        fragment.setArguments(args);
        return fragment;
    }

    public String content;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            content = bundle.getString("content");
            String tcUrl = bundle.getString("tc");
            String privacyPolicyUrl = bundle.getString("pp");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater and container arguments go unused. The layout is inflated without a parent,
        // and its root must be a FrameLayout or the cast throws.
        View view = getLayoutInflater().inflate(LayoutResources.fragment_tc_content, null, false);
        FrameLayout layout = (FrameLayout) view;
        int webViewId = IdResources.webview;
        WebView webView = (WebView) ViewBinderUtil.findChildViewById(view, webViewId);
        // A missing webview id fails at once, with the resource name in the message.
        if (webView == null) {
            String resourceName = view.getResources().getResourceName(webViewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = new WebViewHolder(layout, webView, 0);
        return layout;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // JavaScript must be enabled before loadUrl so scripts on the loaded page can run.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new ObjectWebViewClient(this, 0));
        binding.webView.loadUrl(content);
    }

    @Override
    public final int getLayoutId() {
        return LayoutResources.fragment_tc_content;
    }
}
