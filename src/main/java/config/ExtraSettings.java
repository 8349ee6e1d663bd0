package config;

/** Holder of the messaging layer's extra settings: this build has none. */
public final class ExtraSettings {
}
