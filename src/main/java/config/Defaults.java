package config;

/** Defaults of the push settings. */
public final class Defaults {

    /** Seconds after which the stored inbox is fetched again. */
    public static final Long INBOX_INVALIDATION_INTERVAL = 86400L;
}
