package defaults;

/** A default value of a given kind. */
public final class Defaults {

    public final Object value;
    public final int kind;

    public Defaults(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }
}
