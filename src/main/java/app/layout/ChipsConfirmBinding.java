/*
 * Holds view references that its caller passes in. Nothing here finds or inflates views, so the
 * arguments must come in the constructor's order.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

/** The views of fragment_transfer_chips_confirmation that the confirm screen fills. */
public final class ChipsConfirmBinding {

    public final FrameLayout root;
    public final Button buttonTransfer;
    public final View relativeLayoutTax;
    public final TextView textViewAmount;
    public final TextView textViewBalance;
    public final TextView textViewDeductedAmount;
    public final TextView textViewDescription;
    public final TextView textViewTaxAmount;
    public final TextView textViewTaxType;
    public final View toolbarCasinoWallet;

    /**
     * Takes twenty-four views but keeps only ten. The card, both images, the success, title and
     * header texts and view1 to view8 are accepted and dropped.
     */
    public ChipsConfirmBinding(FrameLayout root, Button buttonTransfer, CardView cardViewAmount, ImageView imageViewSuccess,
                               ImageView imageViewTo, RelativeLayout relativeLayoutTax, TextView textViewAmount,
                               TextView textViewBalance, TextView textViewDeductedAmount, TextView textViewDescription,
                               TextView textViewSuccess, TextView textViewTaxAmount, TextView textViewTaxType,
                               TextView textViewTitle, Toolbar toolbarCasinoWallet, TextView tvHeaderTitle, View view1,
                               View view2, View view3, View view4, View view5, View view6, View view7, View view8) {
        this.root = root;
        this.buttonTransfer = buttonTransfer;
        // The tax row is kept only as a View, so callers that need RelativeLayout methods must
        // cast it.
        this.relativeLayoutTax = relativeLayoutTax;
        this.textViewAmount = textViewAmount;
        this.textViewBalance = textViewBalance;
        this.textViewDeductedAmount = textViewDeductedAmount;
        this.textViewDescription = textViewDescription;
        this.textViewTaxAmount = textViewTaxAmount;
        this.textViewTaxType = textViewTaxType;
        // The toolbar is likewise kept as a plain View. No getRoot is offered, so callers read the
        // root from the root field.
        this.toolbarCasinoWallet = toolbarCasinoWallet;
    }
}
