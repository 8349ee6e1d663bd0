/*
 * Copies two layout resource ids, dialog_fragment_tc and fragment_tc_content.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

public final class LayoutResources {

    public static final int dialog_fragment_tc = R.layout.dialog_fragment_tc;
    public static final int fragment_tc_content = R.layout.fragment_tc_content;
}
