package androidx.appcompat.widget;

import android.view.View;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

/** R8-merged view binding; variant 5 is appointment_list_item. */
public final class q3_2 {

    public final ConstraintLayout root;
    public final View i;
    public final View j;
    public final View k;
    public final View l;
    public final ConstraintLayout container;
    public final Flow flow;
    public final int variant;

    public q3_2(ConstraintLayout root, View description, View image, View time, View title, ConstraintLayout container, Flow flow, int variant) {
        this.root = root;
        this.i = description;
        this.j = image;
        this.k = time;
        this.l = title;
        this.container = container;
        this.flow = flow;
        this.variant = variant;
    }

    public ConstraintLayout d() {
        return root;
    }
}
