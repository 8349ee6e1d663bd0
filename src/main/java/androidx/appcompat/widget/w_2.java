package androidx.appcompat.widget;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Views of fragment_rega_tc (kind 6): i the accept button, j the complete button, k the terms
 * checkbox.
 */
public final class w_2 {

    public final FrameLayout a;
    public final View i;
    public final View j;
    public final View k;
    public final FrameLayout l;
    public final View m;
    public final int b;

    public w_2(FrameLayout root, View accept, View complete, View checkBox, FrameLayout container,
               View text, int kind) {
        a = root;
        i = accept;
        j = complete;
        k = checkBox;
        l = container;
        m = text;
        b = kind;
    }

    public View g() {
        return a;
    }
}
