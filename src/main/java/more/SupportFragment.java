/*
 * Shows a web page from the fragment arguments in a WebView with JavaScript enabled.
 * ObjectWebViewClient receives this fragment, and showLoading is the method here that switches the
 * progress wheel. The toolbar's back arrow is handed to ClickDispatcher with this fragment.
 * hostActivity keeps the context from onAttach.
 */
package more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;

import app.lanmetro.ObjectWebViewClient;
import ui.clicks.ClickDispatcher;

/**
 * The support page at the "url" argument, titled by "title", with a spinner while it loads; the
 * back arrow goes back in the host.
 */
public class SupportFragment extends Fragment {

    public Object hostActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Stores the attaching context as a plain Object.
        hostActivity = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_web_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Falls back to an empty Bundle when there are no arguments, so both title and url are
        // null.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(args.getString("title"));
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 14));
        WebView webView = view.findViewById(R.id.web_view);
        // Turns JavaScript on here; TermsFragment leaves it at the WebView default.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new ObjectWebViewClient(this, 8));
        webView.loadUrl(args.getString("url"));
    }

    public void showLoading(boolean loading) {
        // getView is null before the view exists and after it is destroyed, so a late call changes
        // nothing instead of throwing.
        if (getView() != null) {
            getView().findViewById(R.id.progress_wheel).setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }
}
