/*
 * Holds the inputs of the session-start step in one of two forms, and the constructor used decides
 * which fields are set and which stay null.
 */
package app.tasks;

import services.ServiceProvider;

/** Connection step that starts the session: with the SDK version, or with the app's keys. */
public class InitTask extends BaseTask {

    public final ServiceProvider.ParamsCache cache;
    public final ServiceProvider.Session session;
    public final String sdkVersion;
    public final String apiKey;
    public final String apiSecret;

    /**
     * SDK-version form: cache, session and sdkVersion are set, while apiKey and apiSecret are
     * null.
     */
    public InitTask(ServiceProvider.ParamsCache cache, ServiceProvider.Session session, String sdkVersion) {
        this.cache = cache;
        this.session = session;
        this.sdkVersion = sdkVersion;
        this.apiKey = null;
        this.apiSecret = null;
    }

    /**
     * Keys form: cache and sdkVersion are null, so readers tell the two forms apart by which
     * fields are null.
     */
    public InitTask(ServiceProvider.Session session, String apiKey, String apiSecret) {
        this.cache = null;
        this.session = session;
        this.sdkVersion = null;
        this.apiKey = apiKey;
        this.apiSecret = apiSecret;
    }
}
