/*
 * One receiver per broadcast the main screen listens for. onReceive ignores the intent and acts
 * only on the kind fixed at construction, calling back into CasinoMainActivity.
 */
package ue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtario.sportpesa.casino.ui.CasinoMainActivity;

/** The main screen's broadcasts: 0 reload the account, 1 reload the balance, 2 sign out, 3 open the deposit. */
public final class ActivityBroadcastReceiver extends BroadcastReceiver {

    public final CasinoMainActivity activity;
    public final int kind;

    public ActivityBroadcastReceiver(CasinoMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (kind) {
            case 0:
                activity.presenter.loadAccount();
                break;
            case 1:
                activity.reloadCasinoBalance();
                break;
            case 2:
                // The session is cleared first, so restartMain runs with the user already signed
                // out.
                activity.setSessionState(false);
                activity.restartMain();
                break;
            default:
                // Kind 3 and any unlisted kind open funds page 0.
                activity.openFundsPage(0);
                break;
        }
    }
}
