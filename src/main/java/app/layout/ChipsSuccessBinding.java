/*
 * Holds the view references passed in by its caller, in the constructor's order, and exposes the
 * root layout through getRoot.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

/** The views of fragment_transfer_chips_success that the success screen fills. */
public final class ChipsSuccessBinding {

    public final FrameLayout rootLayout;
    public final Button buttonClose;
    public final ImageView imageViewTo;
    public final TextView textViewBalance;
    public final TextView textViewDescription;
    public final TextView textViewTax;
    /**
     * textViewTitle and the toolbar below are kept as plain Views, so TextView or Toolbar methods
     * need a cast.
     */
    public final View textViewTitle;
    public final View toolbarCasinoWallet;

    /**
     * Of twelve views only eight are kept; the card, the success icon, the success text and the
     * header title are accepted and dropped.
     */
    public ChipsSuccessBinding(FrameLayout rootLayout, Button buttonClose, CardView cardViewAmount, ImageView imageViewSuccess,
                               ImageView imageViewTo, TextView textViewBalance, TextView textViewDescription,
                               TextView textViewSuccess, TextView textViewTax, TextView textViewTitle,
                               Toolbar toolbarCasinoWallet, TextView tvHeaderTitle) {
        this.rootLayout = rootLayout;
        this.buttonClose = buttonClose;
        this.imageViewTo = imageViewTo;
        this.textViewBalance = textViewBalance;
        this.textViewDescription = textViewDescription;
        this.textViewTax = textViewTax;
        this.textViewTitle = textViewTitle;
        this.toolbarCasinoWallet = toolbarCasinoWallet;
    }

    /**
     * Returns the same FrameLayout stored at construction, typed as View.
     */
    public View getRoot() {
        return rootLayout;
    }
}
