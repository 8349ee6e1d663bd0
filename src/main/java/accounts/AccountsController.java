/*
 * A per-brand registry keyed by brand id. Connection parameters are the source of truth, and
 * accounts are created lazily from them and cached. Lookups for a brand with no parameters return
 * null.
 */
package accounts;

import app.connection.ConnectionParams;
import connection.ConnectionParamsCache;
import model.Account;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The brands' accounts: each one's connection parameters (service domains, versions) and state. */
public class AccountsController {

    public final HashMap<String, ConnectionParams> params = new HashMap<>();
    public final HashMap<String, Account> accounts = new HashMap<>();

    public ConnectionParams getParams(String brandId) {
        return params.get(brandId);
    }

    /** The brand's account, null for a brand with no connection parameters. */
    public Account getAccount(String brandId) {
        ConnectionParams brandParams = params.get(brandId);
        // computeIfAbsent builds an Account only on the first call for a brand, so later calls
        // share that instance; parameters put in afterwards do not replace an existing account.
        return brandParams == null ? null : accounts.computeIfAbsent(brandId, key -> new Account(brandParams));
    }

    public ConnectionParamsCache getConnectionParams(String brandId) {
        // Returns the same parameters object as getParams, typed here as a ConnectionParamsCache.
        return params.get(brandId);
    }

    /** The domain of the brand's service (by service name), null when it has none. */
    public String getServiceUrl(String brandId, String service) {
        ConnectionParams brandParams = params.get(brandId);
        return brandParams == null ? null : brandParams.domains.get(service);
    }

    /** The certificate pins of the brand's services: none are configured, so none are checked. */
    public List getCertificatePins(String brandId) {
        return new ArrayList();
    }
}
