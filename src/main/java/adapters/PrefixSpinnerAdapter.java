/*
 * A plain ArrayAdapter over prefix labels with the given row layout; the owner and kind are only
 * stored for the code that created it.
 */
package adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

/** The phone prefixes of a spinner, one label each. */
public final class PrefixSpinnerAdapter extends ArrayAdapter<String> {

    public final Object owner;
    public final int kind;

    public PrefixSpinnerAdapter(Object owner, Context context, int layout, String[] labels, int kind) {
        super(context, layout, labels);
        this.owner = owner;
        this.kind = kind;
    }
}
