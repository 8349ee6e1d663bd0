/*
 * Bundles the three parts that a messaging connection is built from and keeps them as final
 * fields, with getters for the cache and the session. Services wraps a Config. The Config's
 * Broadcaster turns connection errors into in-app broadcasts. ParamsCache creates one
 * ConnectionParams per brand on demand, in the params map it inherits from AccountsController.
 */
package services;

import app.connection.ConnectionParams;
import network.ConnectError;
import network.ErrorDetails;

import com.wdullaer.materialdatetimepicker.time.e_2;

import android.os.Bundle;

/**
 * What the messaging connection of the app is built from: the per-brand connection parameters,
 * the session, and the configured services.
 */
public class ServiceProvider {

    public final Services services;
    public final ParamsCache cache;
    public final Session session;

    public ServiceProvider(Services services, ParamsCache cache, Session session) {
        this.services = services;
        this.cache = cache;
        this.session = session;
    }

    public ParamsCache getCache() {
        return cache;
    }

    public Session getSession() {
        return session;
    }

    /** The configured services. */
    public static class Services {
        public final Config config;

        public Services(Config config) {
            this.config = config;
        }
    }

    /** Keys of the app at the messaging service, its description, and where errors are told. */
    public static class Config {
        public String apiKey;
        public String apiSecret;
        public String appInfo;
        /**
         * Every Config starts with its own Broadcaster, so errors can be sent without further
         * setup; assign another one to redirect them.
         */
        public Broadcaster broadcaster = new Broadcaster();
    }

    /** Tells the app about connection errors by in-app broadcast. */
    public static class Broadcaster {

        /**
         * The brand id goes under brand_id and the error as its String.valueOf text, so a null
         * error arrives as the text null rather than throwing.
         */
        public void sendError(ConnectError error, String brandId) {
            Bundle extras = new Bundle();
            extras.putString("brand_id", brandId);
            extras.putString("error", String.valueOf(error));
            // The action name tells receivers which extra to read: error here, details for the
            // action that sendErrorDetails sends.
            e_2.a1("BROADCAST_CONNECTION_ERROR", extras);
        }

        public void sendErrorDetails(ErrorDetails details, String brandId) {
            Bundle extras = new Bundle();
            extras.putString("brand_id", brandId);
            extras.putString("details", String.valueOf(details));
            e_2.a1("BROADCAST_CONNECTION_ERROR_DETAILS", extras);
        }
    }

    /** Connection parameters per brand; brandId is the brand whose connection uses this cache. */
    public static class ParamsCache extends accounts.AccountsController {
        /**
         * Read on every get(), so changing it switches which entry get returns and creates.
         */
        public String brandId;

        /** The parameters of this cache's brand, made when there are none yet. */
        public ConnectionParams get() {
            // The check before put keeps the first ConnectionParams for a brand, so two get()
            // calls for the same brandId return the same object.
            if (!params.containsKey(brandId)) {
                params.put(brandId, new ConnectionParams(brandId));
            }
            return params.get(brandId);
        }
    }

    /** The visitor's session with the messaging service. */
    public static class Session {
    }
}
