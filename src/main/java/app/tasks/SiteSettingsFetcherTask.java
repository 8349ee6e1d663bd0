/*
 * Holds the brand's site settings as plain public fields, next to the controller and brand id it
 * was built with.
 */
package app.tasks;

import accounts.AccountsController;

/**
 * Reads the account's site settings (MultiTaskCallback type 4): whether photos and voice may be
 * shared, analytics, the event manager's domain, system messages from the bot, blurred thumbnails,
 * and the lowest SDK version the account accepts.
 */
public class SiteSettingsFetcherTask extends BaseTask {

    public final AccountsController accountsController;
    public final String brandId;
    public String minSdkVersion;
    public String eventManagerDomain;
    /**
     * Photo sharing and analytics start on; voice sharing, bot system messages and thumbnail blur
     * start off; and the two strings start null.
     */
    public boolean photoSharingEnabled = true;
    public boolean voiceSharingEnabled;
    public boolean analyticsEnabled = true;
    public boolean transcendentMessagesEnabled;
    public boolean thumbnailBlurEnabled;

    public SiteSettingsFetcherTask(AccountsController accountsController, String brandId) {
        this.accountsController = accountsController;
        this.brandId = brandId;
    }
}
