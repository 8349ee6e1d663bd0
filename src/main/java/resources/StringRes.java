/*
 * Copies two string ids: the agent's accessibility label and the text shown when a structured
 * content display fails.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Texts of the conversation's rows. */
public final class StringRes {

    public static final int lp_accessibility_agent = R.string.lp_accessibility_agent;
    public static final int lp_structured_content_display_failed = R.string.lp_structured_content_display_failed;
}
