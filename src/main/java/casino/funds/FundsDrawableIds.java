/*
 * Groups drawable resource ids for the funds screens as plain int constants. Being static final
 * primitives, they are inlined into calling code at compile time, so they must stay equal to the
 * generated resource ids.
 */
package casino.funds;

public abstract class FundsDrawableIds  {
    public static final int bg_circle = 2131230828;
    public static final int bg_go_to_funds = 2131230843;
    public static final int btn_rounded_go_funds = 2131230990;
    public static final int btn_rounded_green_success = 2131230991;
    public static final int btn_rounded_instruction_success = 2131230992;
    public static final int ic_arrow_forward = 2131231057;
    public static final int ic_minus = 2131231114;
    public static final int ic_pending_withdraw = 2131231140;
    public static final int ic_plus = 2131231142;
    public static final int ic_transfer_chips_finix = 2131231187;

}
