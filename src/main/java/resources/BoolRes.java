/*
 * Copies two boolean resource ids; read each one with getResources().getBoolean to get the flag,
 * since each constant is only an id.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Flags of the conversation's rows. */
public final class BoolRes {

    public static final int message_status_numeric_timestamp_only = R.bool.message_status_numeric_timestamp_only;
    public static final int lp_markdown_hyperlink_copy_text_only = R.bool.lp_markdown_hyperlink_copy_text_only;
}
