/*
 * Looks up every view of an inflated fragment_transfer_chips by id at construction, so root must
 * already hold that layout.
 */
package app.layout;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evtario.sportpesa.casino.tz.R;

/** The views of fragment_transfer_chips. */
public final class ChipsTransferBinding {

    public final Toolbar toolbar;
    public final RadioGroup radioGroupWallet;
    public final TextView textViewSportsBalance;
    public final TextView textViewCasinoBalance;
    public final View layoutContent;
    public final Button buttonMinus;
    public final EditText editTextAmount;
    public final Button buttonPlus;
    public final Button buttonMax;
    public final TextView textViewError;
    public final TextView textViewInfo;
    public final Button buttonTransfer;

    /**
     * findViewById returns null for an id it cannot find, which leaves that field null. A view of
     * a different type from the field's throws ClassCastException here.
     */
    public ChipsTransferBinding(View root) {
        // The root itself is not kept, only the results of these twelve lookups.
        toolbar = root.findViewById(R.id.toolbar_chips);
        radioGroupWallet = root.findViewById(R.id.rg_wallet);
        textViewSportsBalance = root.findViewById(R.id.tv_sports_balance);
        textViewCasinoBalance = root.findViewById(R.id.tv_casino_balance);
        layoutContent = root.findViewById(R.id.layout_content);
        buttonMinus = root.findViewById(R.id.btn_minus);
        editTextAmount = root.findViewById(R.id.et_amount);
        buttonPlus = root.findViewById(R.id.btn_plus);
        buttonMax = root.findViewById(R.id.btn_max);
        textViewError = root.findViewById(R.id.tv_error);
        textViewInfo = root.findViewById(R.id.tv_info);
        // Each lookup happens once, so views swapped into the hierarchy later are not picked up.
        buttonTransfer = root.findViewById(R.id.btn_transfer);
    }
}
