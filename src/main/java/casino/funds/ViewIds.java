/*
 * Constant aliases of view ids in the deposit info layout, copied from R.id so funds code can find
 * those views through this class.
 */
package casino.funds;

import com.evtario.sportpesa.casino.tz.R;

public final class ViewIds {

    public static final int cl_deposit_info = R.id.cl_deposit_info;
    public static final int img_deposit_method = R.id.img_deposit_method;
    public static final int ll_common = R.id.ll_common;
    public static final int tb_deposit_info = R.id.tb_deposit_info;
    public static final int tv_common_desc = R.id.tv_common_desc;
    public static final int tv_common_title = R.id.tv_common_title;
}
