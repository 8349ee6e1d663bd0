/*
 * Shows a toolbar page in the shared nav page layout. The "title" argument titles the toolbar, and
 * its navigation click goes to a ClickDispatcher built with this fragment and 3.
 */
package navigation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;

import ui.clicks.ClickDispatcher;

/** A page opened in the main screen's container: a toolbar titled by "title" whose back arrow leaves it. */
public class BaseNavFragment extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.fragment_nav_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // With no arguments, the title is null and the toolbar shows none.
        toolbar.setTitle(getArguments() != null ? getArguments().getString("title") : null);
        toolbar.setNavigationOnClickListener(new ClickDispatcher(this, 3));
    }
}
