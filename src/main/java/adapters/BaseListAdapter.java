/*
 * A base RecyclerView adapter that keeps a mutable item list and the context. Subclasses supply
 * the rows and view holders, while the item count always follows the list's size.
 */
package adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list screen's adapter: the items it shows and the context it inflates rows with. */
public abstract class BaseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List items = new ArrayList();
    public Context context;
    /** Set after a failed load: the empty state shows it in place of its description. */
    public String emptyMessage;
    /** For a paged list: no page follows the items shown. */
    public boolean endReached;

    public void setContext(Context context) {
        this.context = context;
    }

    /** Shows these items in place of the current ones. */
    public void setItems(List items) {
        // Copies the list, so later changes to the caller's list do not reach the adapter;
        // notifyDataSetChanged then rebinds every row.
        this.items = new ArrayList(items);
        notifyDataSetChanged();
    }

    /** Shows these items after the current ones. */
    public void addItems(List items) {
        // Example: with 3 items shown and 2 added, positions 3 and 4 are announced as inserted.
        int start = this.items.size();
        this.items.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** Drops the items and the context when the screen's view goes. */
    public void release() {
        // A fresh empty list, with no notify, makes getItemCount return 0 from here on.
        items = new ArrayList();
        context = null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
