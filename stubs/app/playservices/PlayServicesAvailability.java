// Stand-in for the platform services library's version, which no registry serves.
package app.playservices;

/** The platform services version this app is built against. */
public final class PlayServicesAvailability {

    public static int versionCode = 12451000;
}
