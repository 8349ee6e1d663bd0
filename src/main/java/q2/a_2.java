/*
 * Static field i holds one shared instance; b and h are untyped Object fields.
 */
package q2;

/** A declaration whose flag (b) and value (h) a holder of type 7 copies; i is the shared one. */
public final class a_2 {
    public static a_2 i;
    public Object b, h;
}
