/*
 * Re-exposes one Play services string resource id as a constant.
 */
package gms;

import com.evtario.sportpesa.casino.tz.R;

public final class PlayServicesStrings {

    public static final int common_google_play_services_unknown_issue = R.string.common_google_play_services_unknown_issue;
}
