/*
 * Array adapter whose getView reuses a recycled row or inflates item_logged_menu. It then fills
 * the icon, title and value from the item at that position, and makes the value bold for
 * highlighted items.
 */
package kf;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.commonmodule.data.models.LoggedMenuItem;

import java.util.List;

/** Rows of the signed-in balance menu: icon, title and, where there is one, an amount. */
public class MenuAdapter extends ArrayAdapter<LoggedMenuItem> {

    public MenuListener listener;
    public boolean loggedIn;

    public MenuAdapter(Context context, List<LoggedMenuItem> items) {
        super(context, R.layout.item_logged_menu, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflating with attachToRoot false lets the list view add the row itself; a recycled row
        // skips inflation.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_logged_menu, parent, false);
        LoggedMenuItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.img_menu_icon)).setImageResource(item.iconRes);
        ((TextView) row.findViewById(R.id.txt_menu_title)).setText(item.title);
        TextView value = row.findViewById(R.id.txt_menu_value);
        value.setText(item.value);
        // The typeface is set in both cases because a recycled row may still be bold from an
        // earlier item.
        value.setTypeface(null, item.highlighted ? Typeface.BOLD : Typeface.NORMAL);
        return row;
    }
}
