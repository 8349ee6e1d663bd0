/*
 * As written, call returns its argument for every kind; callers can use kind to tell hooks apart,
 * but it never changes the result.
 */
package shape;

/**
 * A stream hook that maps a value (a subscriber, a source, an error); kind tells which hook it
 * is. The default hooks hand the value on unchanged.
 */
public final class SwitchFunction {

    public final int kind;

    public SwitchFunction(int kind) {
        this.kind = kind;
    }

    public Object call(Object value) {
        return value;
    }
}
