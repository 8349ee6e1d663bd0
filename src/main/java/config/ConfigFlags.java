/*
 * Reads survey flags through e_2.y: the settings provider's value first, the packaged bool as
 * default.
 */
package config;

import com.evtario.sportpesa.casino.tz.R;
import com.wdullaer.materialdatetimepicker.time.e_2;

/** Flags of the app's configuration that the survey reads. */
public final class ConfigFlags {

    /** Whether the survey's submit button may be turned on. */
    public static boolean isSubmitEnabled() {
        // Infra.instance.appContext must be set before this is called.
        return e_2.y(R.bool.csat_submit_enabled);
    }
}
