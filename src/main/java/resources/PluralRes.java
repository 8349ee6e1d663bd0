/*
 * Holds a plurals resource id; read it with getQuantityString and a count.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Counted texts of the conversation's rows. */
public final class PluralRes {

    public static final int lp_accessibility_links = R.plurals.lp_accessibility_links;
}
