package app.connection;

import java.util.HashMap;

/**
 * Connection parameters of one brand, and what its connection got: the service domains (by
 * service name), the visitor's token, the account's configuration and the badge counter.
 */
public class ConnectionParams {

    public String brandId;
    /** The next connection must go through every step (authentication included). */
    public boolean fullFlowRequired = true;
    public String authType = "UN_AUTH";
    public String authCode;
    public HashMap<String, String> domains = new HashMap<>();
    public String token;
    public String accountProperties;
    public String taglets;
    /** The visitor's unread count, as the badge counter answered. */
    public String badge;

    public ConnectionParams(String brandId) {
        this.brandId = brandId;
    }
}
