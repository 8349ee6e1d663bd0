package casino.funds;

import com.evtario.sportpesa.casino.tz.R;

public final class StringResources {

    public static final int deposit = R.string.deposit;
    public static final int chips = R.string.chips;
    public static final int updated_casino_balance = R.string.updated_casino_balance;
    public static final int transfered_from_casino_to_sports = R.string.transfered_from_casino_to_sports;
    public static final int transfered_from_sports_to_casino = R.string.transfered_from_sports_to_casino;
}
