/*
 * Compound view that inflates v_empty_state into itself as a vertical LinearLayout and looks up
 * its four children once. Callers fill it through setup or setDescription. Taps on the action text
 * are forwarded to whatever listener is set at the time of the tap.
 */
package base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtario.sportpesa.casino.tz.R;

/**
 * What a list screen shows when it has nothing to list: an icon, a title, a description and an
 * action text (tvReset) that calls listener.
 */
public class EmptyStateView extends LinearLayout implements View.OnClickListener {

    public ImageView imgIcon;
    public TextView tvTitle;
    public TextView tvDesc;
    public TextView tvReset;
    public View.OnClickListener listener;

    public EmptyStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing this with attachToRoot true makes the inflated views children of this layout, so
        // the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.v_empty_state, this, true);
        imgIcon = findViewById(R.id.img_empty_icon);
        tvTitle = findViewById(R.id.tv_empty_title);
        tvDesc = findViewById(R.id.tv_empty_desc);
        tvReset = findViewById(R.id.tv_reset);
        // The view itself handles the click, so listener can be set or replaced at any time
        // without touching tvReset again.
        tvReset.setOnClickListener(this);
    }

    /** Texts and icon as resource ids; an action of 0 hides the action text. */
    public void setup(int title, int subtitle, int icon, int action) {
        tvTitle.setText(title);
        tvDesc.setText(subtitle);
        imgIcon.setImageResource(icon);
        // Guarded because 0 is never a valid resource id and setText would throw for it; with
        // action 0 the old text stays and is only hidden.
        if (action != 0) {
            tvReset.setText(action);
        }
        tvReset.setVisibility(action != 0 ? VISIBLE : GONE);
    }

    public void setDescription(CharSequence description) {
        tvDesc.setText(description);
    }

    @Override
    public void onClick(View view) {
        // With no listener set, a tap does nothing.
        if (listener != null) {
            listener.onClick(view);
        }
    }
}
