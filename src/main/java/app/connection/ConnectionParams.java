/*
 * Per-brand values that the connection states and requests read and update. brandId is inherited
 * from ConnectionParamsCache and set by the constructor.
 */
package app.connection;

/**
 * Connection parameters of one brand, and what its connection got: the service domains (by
 * service name), the visitor's token and the badge counter.
 */
public class ConnectionParams extends connection.ConnectionParamsCache {

    /** The next connection must go through every step (authentication included). */
    public boolean fullFlowRequired = true;
    /**
     * Defaults to "UN_AUTH"; authCode and token start as null.
     */
    public String authType = "UN_AUTH";
    public String authCode;
    public String token;
    /** The visitor's unread count, as the badge counter answered. */
    public String badge;

    public ConnectionParams(String brandId) {
        this.brandId = brandId;
    }
}
