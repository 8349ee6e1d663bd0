/*
 * Process-wide start and end timestamps; they are static and unsynchronized, so the last writer
 * wins.
 */
package analytics;

/** When the connection's configuration and database steps began and ended (ms), for their time logs. */
public final class ConnectionTimings {

    public static long configurationStart;
    public static long configurationEnd;
    public static long databaseStart;
    public static long databaseEnd;
}
