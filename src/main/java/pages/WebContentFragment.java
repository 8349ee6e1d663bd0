/*
 * Shows a web page under a toolbar. newInstance packs the address and title into arguments.
 * onCreateView inflates an opaque, clickable page that hides and blocks what lies beneath.
 * onViewCreated titles the toolbar, wires its back arrow to ActionDispatcher with this fragment
 * and 2, hides the progress wheel and starts loading the address.
 */
package pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;

import app.registration.ActionDispatcher;

/** A web page under a titled toolbar (args "url", "title"); its back arrow leaves it, as back does. */
public class WebContentFragment extends Fragment {

    /**
     * Create the fragment through this method: onViewCreated reads both arguments with
     * requireArguments, which throws when none are set.
     */
    public static WebContentFragment newInstance(String url, String title) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        WebContentFragment fragment = new WebContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_page, container, false);
        // It covers the screen below it, touches included.
        view.setBackgroundColor(0xFFFFFFFF);
        view.setClickable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // A missing "title" gives null and no title.
        toolbar.setTitle(requireArguments().getString("title"));
        toolbar.setNavigationOnClickListener(v -> new ActionDispatcher(this, 2).handleBackPressed());
        // The wheel is hidden before the load starts, and nothing here shows it again.
        view.findViewById(R.id.progress_wheel).setVisibility(View.GONE);
        ((WebView) view.findViewById(R.id.web_view)).loadUrl(requireArguments().getString("url"));
    }
}
