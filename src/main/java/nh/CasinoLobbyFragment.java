/*
 * Shows a simple lobby screen. The two factories put the virtuals, casino and login flags, plus an
 * optional category, into arguments. onCreate copies them into fields. onViewCreated picks the
 * title from virtuals and builds a description from the category and the login flag.
 */
package nh;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtario.sportpesa.casino.tz.R;

/**
 * Lobby of the casino or of the virtual games. A casino lobby may open on the category the user
 * last chose; it shows which lobby and category it was opened on.
 */
public class CasinoLobbyFragment extends Fragment {

    /**
     * These fields keep their defaults, false and null, when the fragment is created without
     * arguments.
     */
    public boolean virtuals;
    public boolean casino;
    public boolean loggedIn;
    public String category;

    /**
     * Opens the casino lobby on the category the user last chose.
     */
    public static CasinoLobbyFragment newInstanceWithGame(boolean loggedIn, String category) {
        CasinoLobbyFragment fragment = new CasinoLobbyFragment();
        Bundle args = new Bundle();
        // Fixed to the casino lobby; only login and category vary.
        args.putBoolean("virtuals", false);
        args.putBoolean("casino", true);
        args.putBoolean("logged_in", loggedIn);
        // A null category is stored as such and later shows the all-games line.
        args.putString("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the virtuals lobby or the casino lobby, without a category.
     */
    public static CasinoLobbyFragment newInstance(boolean virtuals, boolean casino,
                                                  boolean loggedIn) {
        CasinoLobbyFragment fragment = new CasinoLobbyFragment();
        Bundle args = new Bundle();
        args.putBoolean("virtuals", virtuals);
        args.putBoolean("casino", casino);
        args.putBoolean("logged_in", loggedIn);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            virtuals = args.getBoolean("virtuals");
            casino = args.getBoolean("casino");
            loggedIn = args.getBoolean("logged_in");
            // Absent when built by newInstance, so category stays null.
            category = args.getString("category");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated unattached; the fragment manager adds it to the container.
        return inflater.inflate(R.layout.screens_plain, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.tv_screen_title)).setText(virtuals
                ? R.string.screens_lobby_virtuals : R.string.screens_lobby_title);
        // For example, newInstanceWithGame(false, "Slots") gives the lobby title, the category
        // line filled with "Slots", then the login prompt on a new line. newInstance(true, false,
        // true) gives the virtuals title and the all-games line alone.
        StringBuilder desc = new StringBuilder(category != null
                ? getString(R.string.screens_lobby_category, category)
                : getString(R.string.screens_lobby_all_games));
        // Signed-out users see the lobby too, with a line asking them to log in.
        if (!loggedIn) {
            // Appended after a newline, so the prompt starts its own line.
            desc.append('\n').append(getString(R.string.screens_lobby_login));
        }
        ((TextView) view.findViewById(R.id.tv_screen_desc)).setText(desc);
    }
}
