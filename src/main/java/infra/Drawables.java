/*
 * Re-exposes one drawable resource id from the app's R class as a constant.
 */
package infra;

import com.evtario.sportpesa.casino.tz.R;

/** Drawable ids of the messaging screens. */
public final class Drawables {

    public static final int lpinfra_close_btn = R.drawable.lpinfra_close_btn;
}
