/*
 * Plays one of two roles, set by the constructor used: one keeps the app id and SDK version, the
 * other a MessagingController. connect builds one ConnectionStateMachine on its first call and
 * posts a connect event. Before that first call, moveTo does nothing and isConnected returns
 * false. Authentication params come from MessagingController.instance's connection, not from this
 * machine.
 */
package controllers;

import infra.LocalReceiverRegistration;
import messaging.MessagingController;

/**
 * A controller of the messaging layer: the accounts controller (the brands' accounts) is made from
 * the app id and SDK version, the connection controller from the messaging controller. The
 * connection controller keeps the receiver of connectivity changes and what it last heard.
 */
public class Controller extends accounts.AccountsController {

    public final String appId;
    public final String sdkVersion;
    public final MessagingController messaging;
    public LocalReceiverRegistration connectionReceiver;
    /** Whether the network is up, as the connectivity broadcasts last told. */
    public boolean networkAvailable;
    /** The connection of the brand the conversation is open for (connection controller only). */
    public app.connection.ConnectionStateMachine machine;

    public Controller(String appId, String sdkVersion) {
        this.appId = appId;
        this.sdkVersion = sdkVersion;
        this.messaging = null;
    }

    public Controller(MessagingController messaging) {
        this.appId = null;
        this.sdkVersion = null;
        this.messaging = messaging;
    }

    /**
     * Opens the brand's connection as the visitor of authType (UN_AUTH or AUTH with authCode); the
     * first call builds the brand's connection machine.
     */
    public void connect(String brandId, String authType, String authCode) {
        // Built once per controller; later calls reuse it even for another brandId and only update
        // authType and authCode.
        if (machine == null) {
            services.ServiceProvider.Config config = new services.ServiceProvider.Config();
            config.appInfo = lc.LiveChat.SDK_VERSION;
            services.ServiceProvider.ParamsCache cache = new services.ServiceProvider.ParamsCache();
            cache.brandId = brandId;
            services.ServiceProvider provider = new services.ServiceProvider(new services.ServiceProvider.Services(config),
                    cache, new services.ServiceProvider.Session());
            // The same provider is passed in for three of the machine's collaborators.
            machine = new app.connection.ConnectionStateMachine(provider, provider, infra.FeatureFlags.getInstance(), brandId, provider);
        }
        // The credentials are set on the cache before the event is posted, so the connect attempt
        // sees the new values.
        machine.connectionParams.getCache().get().authType = authType;
        machine.connectionParams.getCache().get().authCode = authCode;
        machine.post(new events.ConnectEvent());
    }

    /** The app moved to the foreground or the background. */
    public void moveTo(boolean foreground) {
        // With no machine yet, the call is dropped.
        if (machine != null) {
            machine.post(new events.AppStateEvent(foreground, false));
        }
    }

    /** Whether the brand's connection is in one of its connected states (connection controller only). */
    public boolean isConnected(String brandId) {
        // brandId must not be null; another brand, or a state that is not a ConnectedState, gives
        // false.
        return machine != null && brandId.equals(machine.brandId) && machine.currentState instanceof app.connection.ConnectedState;
    }

    /** The authentication of the brand's connection (accounts controller), or null when the brand has none. */
    public com.evdedex.infra.auth.LPAuthenticationParams getLPAuthenticationParams(String brandId) {
        app.connection.ConnectionParams connection = MessagingController.instance.connection;
        // No connection, or a connection for another brand, gives null; an authType that matches
        // no ChatAuthType constant throws IllegalArgumentException.
        return connection == null || !connection.brandId.equals(brandId) ? null
                : new com.evdedex.infra.auth.LPAuthenticationParams(chatauth.ChatAuthType.valueOf(connection.authType));
    }
}
