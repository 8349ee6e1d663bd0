/*
 * Holds the fetched brand configuration for the brand and accounts controller it was built with.
 */
package app.tasks;

import accounts.AccountsController;

import org.json.JSONObject;

/** Reads the brand's configuration (MultiTaskCallback type 2), with the lowest SDK version it accepts. */
public class ConfigurationFetcherTask extends BaseTask {

    public final AccountsController accountsController;
    public final String brandId;
    public JSONObject configuration;

    public ConfigurationFetcherTask(AccountsController accountsController, String brandId) {
        this.accountsController = accountsController;
        this.brandId = brandId;
    }

    /**
     * Only keeps the object; nothing here reads the lowest accepted SDK version out of it.
     */
    public static void parseConfiguration(ConfigurationFetcherTask task, JSONObject configuration) {
        task.configuration = configuration;
    }
}
