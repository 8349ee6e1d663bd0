package res;

import com.evtario.sportpesa.casino.tz.R;

public final class CommonStringResources {

    public static final int label_okay = R.string.label_okay;
    public static final int label_cancel = R.string.label_cancel;
    public static final int action_retry = R.string.action_retry;
    public static final int app_permissions = R.string.app_permissions;
    public static final int add_permissions = R.string.add_permissions;
    public static final int label_yes = R.string.label_yes;
    public static final int label_no = R.string.label_no;
}
