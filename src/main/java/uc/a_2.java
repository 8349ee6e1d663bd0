package uc;

/**
 * One engagement offered to the visitor: a campaign id, b engagement id, c revision, d context id,
 * e conversation id, f status, g connector id.
 */
public final class a_2 {

    public static final ob.b_2 h = new ob.b_2();

    public final String a;
    public final String b;
    public final String c;
    public final String d;
    public final String e;
    public final String f;
    public final String g;

    public a_2(String a, String b, String c, String d, String e, String f, String g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
