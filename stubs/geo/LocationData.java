// Stand-in for the push SDK's location record (ie.imobile.extremepush), which no registry serves.
package geo;

/** A location (or beacon) the SDK acts on: its id and its place. */
public final class LocationData {

    public final String id;
    public final Object location;
    public final Object extra;

    public LocationData(String id, Object location, Object extra) {
        this.id = id;
        this.location = location;
        this.extra = extra;
    }
}
