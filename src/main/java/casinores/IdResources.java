/*
 * Constant aliases of R.id values, so the chips transfer screens can find their views through this
 * class. Each field equals the app's R.id field of the same name. Renaming an id in a layout means
 * changing both that field and the one here.
 */
package casinores;

import com.evtario.sportpesa.casino.tz.R;

/** The view ids of the chips transfer's confirm and success screens. */
public final class IdResources {

    /**
     * Buttons that close the result and start the transfer.
     */
    public static final int button_close = R.id.button_close;
    public static final int button_transfer = R.id.button_transfer;
    public static final int card_view_amount = R.id.card_view_amount;
    public static final int image_view_success = R.id.image_view_success;
    public static final int image_view_to = R.id.image_view_to;
    /**
     * The tax row and the texts below hold amount, balance, deducted amount and tax details.
     */
    public static final int relative_layout_tax = R.id.relative_layout_tax;
    public static final int text_view_amount = R.id.text_view_amount;
    public static final int text_view_balance = R.id.text_view_balance;
    public static final int text_view_deducted_amount = R.id.text_view_deducted_amount;
    public static final int text_view_description = R.id.text_view_description;
    public static final int text_view_success = R.id.text_view_success;
    public static final int text_view_tax = R.id.text_view_tax;
    public static final int text_view_tax_amount = R.id.text_view_tax_amount;
    public static final int text_view_tax_type = R.id.text_view_tax_type;
    public static final int text_view_title = R.id.text_view_title;
    public static final int toolbar_casino_wallet = R.id.toolbar_casino_wallet;
    public static final int tv_header_title = R.id.tv_header_title;
    /**
     * view1 to view8 are used only by id; nothing here tells them apart.
     */
    public static final int view1 = R.id.view1;
    public static final int view2 = R.id.view2;
    public static final int view3 = R.id.view3;
    public static final int view4 = R.id.view4;
    public static final int view5 = R.id.view5;
    public static final int view6 = R.id.view6;
    public static final int view7 = R.id.view7;
    public static final int view8 = R.id.view8;
}
