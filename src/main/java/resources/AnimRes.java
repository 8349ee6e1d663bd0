/*
 * Copies one animation resource id from the app's R class under its own name.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Animations of the conversation's rows. */
public final class AnimRes {

    public static final int lpmessaging_ui__voice_right_left_bounce = R.anim.lpmessaging_ui__voice_right_left_bounce;
}
