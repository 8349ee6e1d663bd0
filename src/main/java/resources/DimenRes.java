/*
 * Copies one dimension resource id, the agent bubble's stroke width.
 */
package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Sizes of the conversation's rows. */
public final class DimenRes {

    public static final int agent_bubble_stroke_width = R.dimen.agent_bubble_stroke_width;
}
