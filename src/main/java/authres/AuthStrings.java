/*
 * Each constant repeats the R.string id of the same name, so it tracks the app's resources when
 * they change. They are int resource ids, not the texts, so getString or a TextView still has to
 * resolve them.
 */
package authres;

import com.evtario.sportpesa.casino.tz.R;

/** Texts of the registration terms step. */
public final class AuthStrings {

    /**
     * Five numbered ids, each a separate string resource.
     */
    public static final int privacy_policy_age1 = R.string.privacy_policy_age1;
    public static final int privacy_policy_age2 = R.string.privacy_policy_age2;
    public static final int privacy_policy_age3 = R.string.privacy_policy_age3;
    public static final int privacy_policy_age4 = R.string.privacy_policy_age4;
    public static final int privacy_policy_age5 = R.string.privacy_policy_age5;
    public static final int pp_cookie = R.string.pp_cookie;
    public static final int pp_space_and_space = R.string.pp_space_and_space;
    public static final int label_only_privacy = R.string.label_only_privacy;
    public static final int label_only_policy = R.string.label_only_policy;
    public static final int privacy_policies_of_sportpesa_and = R.string.privacy_policies_of_sportpesa_and;
    public static final int action_accept_all = R.string.action_accept_all;
    public static final int action_get_registration_code = R.string.action_get_registration_code;
    public static final int label_complete = R.string.label_complete;
    public static final int accept_terms_and_conditions = R.string.accept_terms_and_conditions;
    public static final int err_id_number_age = R.string.err_id_number_age;
}
