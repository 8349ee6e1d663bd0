/*
 * Holds a location's id, its place and an extra value, all set once in the constructor.
 */
package geo;

/** A location (or beacon) push messaging acts on: its id and its place. */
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
