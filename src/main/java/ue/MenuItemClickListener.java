/*
 * Handles a tap in the balance popup list. It reads the tapped LoggedMenuItem, closes the popup
 * and its shadow, then opens the screen chosen by the item's id.
 */
package ue;

import android.view.View;
import android.widget.AdapterView;

import com.evtario.sportpesa.casino.ui.CasinoMainActivity;
import com.evtario.sportpesa.commonmodule.data.models.LoggedMenuItem;

import casino.bethistory.BetHistoryFragment;
import transactions.ui.TransactionsFragment;

/** Opens what a row of the balance menu stands for, then closes the menu. */
public final class MenuItemClickListener implements AdapterView.OnItemClickListener {

    public final CasinoMainActivity activity;

    public MenuItemClickListener(CasinoMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must hold LoggedMenuItem objects, or this cast throws.
        LoggedMenuItem item = (LoggedMenuItem) parent.getItemAtPosition(position);
        // The popup and shadow close before the switch, so ids with no case still close the menu.
        activity.balancePopup.dismiss();
        activity.binding.llShadow.setVisibility(View.GONE);
        switch (item.id) {
            case 6:
                activity.openAccountFragment();
                break;
            case 8:
                activity.openTab(0);
                break;
            case 1:
                activity.openFundsPage(0);
                break;
            case 7:
                activity.openFragment(BetHistoryFragment.newInstance(false, true));
                break;
            case 3:
                activity.openFragment(new TransactionsFragment());
                break;
            case 5:
                activity.openProfileTarget("pt_cl");
                break;
            default:
                // Ids 2, 4 and any other unlisted id only close the menu.
                break;
        }
    }
}
