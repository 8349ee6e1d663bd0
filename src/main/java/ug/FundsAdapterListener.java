/*
 * Implemented by the screen that owns FundMethodsAdapter; the adapter calls one of the four
 * selection methods on a row tap, and showNetDepositDialog from the balance row's button.
 */
package ug;

import com.evtario.sportpesa.commonmodule.data.models.funds.FundMethod;

import java.util.List;

/** What the rows of a funds list ask for. */
public interface FundsAdapterListener {

    void onMethodSelected(Object item, String title, String providerId);

    void onDepositSelected(Object action);

    void onGroupSelected(String groupName, List fundMethods);

    void onFundMethodSelected(FundMethod fundMethod);

    void showNetDepositDialog();
}
