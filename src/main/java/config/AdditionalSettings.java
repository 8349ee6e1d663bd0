package config;

/** Holder of the messaging layer's additional settings: this build has none. */
public final class AdditionalSettings {
}
