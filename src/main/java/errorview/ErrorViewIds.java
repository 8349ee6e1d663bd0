/*
 * Copies the error view's resource ids into constants that keep the layout ids' own names.
 */
package errorview;

import com.evtario.sportpesa.casino.tz.R;

public final class ErrorViewIds {

    public static final int img_icon = R.id.img_icon;
    public static final int tv_err_desc = R.id.tv_err_desc;
    public static final int tv_err_title = R.id.tv_err_title;
    public static final int v_center_divider = R.id.v_center_divider;
}
