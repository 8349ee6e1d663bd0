/*
 * Gives the transparent progress layout's resource id a shared name.
 */
package commonres;

import com.evtario.sportpesa.casino.tz.R;

public final class CommonLayoutResources {

    public static final int inc_pb_transparent = R.layout.inc_pb_transparent;
}
