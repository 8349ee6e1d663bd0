/*
 * Builds the context menu for the full-size image view of a FullImageFragment and hands that menu
 * back to the fragment.
 */
package app.feedback;

import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.View;

import com.evtario.sportpesa.casino.tz.R;

public final class FullImageContextMenuListener implements View.OnCreateContextMenuListener {
    public final FullImageFragment fragment;

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        FullImageFragment fragment = this.fragment;
        fragment.getActivity()
           .getMenuInflater()
           .inflate(R.menu.lpmessaging_ui_item_copy_menu, menu);
        // Share and save appear only when there is an image URI, with copy hidden; clicks on them
        // go to the fragment's onMenuItemClick.
        if (!TextUtils.isEmpty(fragment.imageUri)) {
            menu.findItem(R.id.context_menu_share).setVisible(true);
            menu.findItem(R.id.context_menu_share).setOnMenuItemClickListener(fragment);
            menu.findItem(R.id.context_menu_save).setVisible(true);
            menu.findItem(R.id.context_menu_save).setOnMenuItemClickListener(fragment);
            menu.findItem(R.id.context_menu_copy).setVisible(false);
        }
        // Kept so the fragment's onDestroyView can detach the item listeners.
        fragment.contextMenu = menu;
    }

    public FullImageContextMenuListener(FullImageFragment fragment) {
        this.fragment = fragment;
    }
}
