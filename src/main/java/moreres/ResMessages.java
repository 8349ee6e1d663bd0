/*
 * Holds seven string resource ids as plain int constants, so code can name them through this class
 * instead of R.
 */
package moreres;

import com.evtario.sportpesa.casino.tz.R;

public final class ResMessages {

    /**
     * Each constant is the same int as its R.string field, so both names point to one resource.
     */
    public static final int app_new_version_message = R.string.app_new_version_message;
    public static final int new_version_available_title = R.string.new_version_available_title;
    public static final int new_version_available = R.string.new_version_available;
    public static final int app_new_version_title = R.string.app_new_version_title;
    public static final int update_now_btn_text = R.string.update_now_btn_text;
    public static final int update_later_btn_text = R.string.update_later_btn_text;
    public static final int download_failed = R.string.download_failed;
}
