/*
 * Exposes the version code as a compile-time constant, which callers inline.
 */
package re;

/** The build's version code, as the manifest gives it. */
public final class AppConfig {
    public static final int code = 1;
}
