/*
 * Resource id of the default appointment avatar drawable.
 */
package app.resources;

import com.evtario.sportpesa.casino.tz.R;

public final class DrawableIds {

    public static final int lp_default_appointment_avatar = R.drawable.lp_default_appointment_avatar;
}
