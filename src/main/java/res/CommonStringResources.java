/*
 * Copies the app's string resource ids into constants under the same names, for texts shared
 * across screens; each value is an id to pass to getString or to a view, not the text itself.
 */
package res;

import com.evtario.sportpesa.casino.tz.R;

public final class CommonStringResources {

    /**
     * Labels for dialog buttons, along with the permission prompt's texts.
     */
    public static final int label_okay = R.string.label_okay;
    public static final int label_cancel = R.string.label_cancel;
    public static final int action_retry = R.string.action_retry;
    public static final int app_permissions = R.string.app_permissions;
    public static final int add_permissions = R.string.add_permissions;
    public static final int label_yes = R.string.label_yes;
    public static final int label_no = R.string.label_no;
    /**
     * Texts named for deposits and withdrawals and for an empty method list.
     */
    public static final int make_a_deposit_withdraw = R.string.make_a_deposit_withdraw;
    public static final int no_methods_available = R.string.no_methods_available;
    public static final int space = R.string.space;
    public static final int action_confirm = R.string.action_confirm;
    public static final int action_later = R.string.action_later;
    /**
     * The SSL warning texts: a title, one text per certificate problem and the question whether to
     * continue.
     */
    public static final int ssl_title = R.string.ssl_title;
    public static final int ssl_untrusted = R.string.ssl_untrusted;
    public static final int ssl_expired = R.string.ssl_expired;
    public static final int ssl_idmismatch = R.string.ssl_idmismatch;
    public static final int ssl_not_valid = R.string.ssl_not_valid;
    public static final int do_u_wanna_continue = R.string.do_u_wanna_continue;
    public static final int label_continue = R.string.label_continue;
    /**
     * Texts for an empty result list and for resetting its filters and dates.
     */
    public static final int at_try_other_parameters = R.string.at_try_other_parameters;
    public static final int at_no_results_during_time = R.string.at_no_results_during_time;
    public static final int reset_dates_filters = R.string.reset_dates_filters;
    public static final int reset_filters = R.string.reset_filters;
    public static final int reset_dates = R.string.reset_dates;
    /**
     * The text of a transfer review, then two tax labels.
     */
    public static final int review_and_confirm_transfer_description = R.string.review_and_confirm_transfer_description;
    public static final int kra_tax_label = R.string.kra_tax_label;
    public static final int tra_tax_label = R.string.tra_tax_label;
}
