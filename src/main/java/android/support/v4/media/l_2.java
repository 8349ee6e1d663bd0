/*
 * Holds a layout's eight bound views plus a kind number that tells which layout they came from,
 * and a() returns b. Fields keep whatever was passed, null included.
 */
package android.support.v4.media;

import android.view.View;

/**
 * The views of a layout as its screen binds them. Kind 4 is fragment_deposit_info: b the root, c
 * the constraint layout, d the root again, e the method's image, f the common block, g the
 * toolbar, h the description, i the title.
 */
public final class l_2 {

    public final View b;
    public final View c;
    public final View d;
    public final View e;
    public final View f;
    public final View g;
    public final View h;
    public final View i;
    /**
     * kind decides how b through i are to be read; only kind 4's meaning is set out above.
     */
    public final int kind;

    public l_2(View b, View c, View d, View e, View f, View g, View h, View i, int kind) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.kind = kind;
    }

    /** The root view. */
    public View a() {
        return b;
    }
}
