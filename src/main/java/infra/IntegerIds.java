/*
 * Named int ids inlined into callers as compile-time constants; changing any means rebuilding
 * every class that uses it.
 */
package infra;

public abstract class IntegerIds {

    public static final int abc_config_activityDefaultDur = 2131427328;

    public static final int abc_config_activityShortDur = 2131427329;

    public static final int cancel_button_image_alpha = 2131427333;

    public static final int config_tooltipAnimTime = 2131427334;

    public static final int encryptionVersion = 2131427340;

    public static final int status_bar_notification_info_maxnum = 2131427377;
}
