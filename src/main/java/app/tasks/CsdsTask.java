/*
 * Keeps the accounts controller and brand id used to check the brand's service domains. The step
 * does not override execute, so running it alone succeeds at once.
 */
package app.tasks;

import accounts.AccountsController;

/**
 * Takes the brand's service domains from the domain lookup (MultiTaskCallback type 3): a domain
 * that changed is an error, so that the connection starts again on the new ones.
 */
public class CsdsTask extends BaseTask {

    public final AccountsController accountsController;
    public final String brandId;

    public CsdsTask(AccountsController accountsController, String brandId) {
        this.accountsController = accountsController;
        this.brandId = brandId;
    }
}
