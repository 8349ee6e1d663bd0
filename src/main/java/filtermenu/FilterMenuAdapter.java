/*
 * Backs a filter popup with a fixed array of items. getView builds or reuses a row, sets its label
 * and tick, and gives it its own click handler, so picks arrive through listener and not through
 * the list's item clicks. The adapter never changes selectedPosition itself: the owner must set it
 * and refresh the list.
 */
package filtermenu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.FilterMenuItem;

/**
 * The rows of a filter popup. Row 0 is the menu's heading and can't be picked; the selected row
 * is ticked. A picked row is reported to listener.
 */
public class FilterMenuAdapter extends BaseAdapter {

    public final Context context;
    public final FilterMenuItem[] items;
    public FilterItemListener listener;
    public int selectedPosition;

    public FilterMenuAdapter(Context context, FilterMenuItem[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disables the heading, so the list does not treat it as a selectable row.
        return position != 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old label, tick and listener, so each of them is set again
        // below for every position.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_filter_menu, parent, false);
        TextView label = row.findViewById(R.id.tv_filter_label);
        label.setText(items[position].getLabel());
        // Bold marks the heading. The tick uses INVISIBLE so it keeps its space, and with the
        // default selectedPosition of 0 no row is ticked.
        label.setTypeface(null, position == 0 ? Typeface.BOLD : Typeface.NORMAL);
        ((ImageView) row.findViewById(R.id.img_filter_check))
                .setVisibility(position != 0 && position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        if (position == 0) {
            // Clears a listener a recycled row may carry; setClickable is needed too, because
            // clearing the listener leaves the row clickable.
            row.setOnClickListener(null);
            row.setClickable(false);
        } else {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read when the row is clicked, so it can be set after the
                    // rows are built; until then clicks do nothing.
                    if (listener != null) {
                        listener.onFilterItemSelected(position);
                    }
                }
            });
        }
        return row;
    }
}
