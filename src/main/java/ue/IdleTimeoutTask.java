/*
 * A Runnable whose kind, fixed at construction, picks one of three pieces of main-screen work.
 */
package ue;

import android.view.View;

import com.evtario.sportpesa.casino.ui.CasinoMainActivity;

/** Main-screen work run on its UI thread: 2 the idle timeout, 3 loading done, 4 refresh for the session. */
public final class IdleTimeoutTask implements Runnable {

    public final CasinoMainActivity activity;
    public final int kind;

    public IdleTimeoutTask(CasinoMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                activity.onIdle();
                break;
            case 3:
                activity.binding.progressWheel.setVisibility(View.GONE);
                break;
            // Covers kind 4 and every unlisted kind. For example, signed in with one back-stack
            // entry, the flags are {true, true, true, false, false} and the profile arrow shows.
            default:
                boolean loggedIn = activity.session.isLoggedIn();
                // Any back-stack entry at all counts as an inner page.
                boolean inner = activity.getSupportFragmentManager().getBackStackEntryCount() > 0;
                activity.updateHeaderVisibility(new boolean[]{true, inner, true, !inner, !loggedIn});
                activity.binding.imgProfileArrow.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
