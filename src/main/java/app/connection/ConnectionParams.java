package app.connection;

/** Connection parameters of one brand. */
public class ConnectionParams {

    public String brandId;
    /** The next connection must go through every step (authentication included). */
    public boolean fullFlowRequired;

    public ConnectionParams(String brandId) {
        this.brandId = brandId;
    }
}
