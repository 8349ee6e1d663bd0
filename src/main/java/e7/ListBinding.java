package e7;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.evtario.sportpesa.casino.tz.R;

/** The views of fragment_funds_list that the funds screens bind: the root and its toolbar. */
public final class ListBinding {

    public final LinearLayout root;
    public final Toolbar toolbar;

    public ListBinding(LinearLayout root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    public static ListBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.fragment_funds_list, null, false);
        return new ListBinding((LinearLayout) root, root.findViewById(R.id.toolbar));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
