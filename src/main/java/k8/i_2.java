package k8;

/** A secure form's one-time keys: a the form's key, b the key JSON (R8-merged result). */
public final class i_2 {

    public final String a;
    public final String b;

    public i_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
