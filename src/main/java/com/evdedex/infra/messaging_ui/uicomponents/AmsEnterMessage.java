/*
 * An enter-message bar extended with a mic button and a single-popup tooltip. A tap on the mic
 * runs a MultiTaskCallback of kind 1 at once and one of kind 0 three seconds later; both go
 * through showMicTooltip. The static helpers give those callbacks a way to set the hint or hide
 * the tooltip. The Tooltip closes any earlier popup before opening a new one.
 */
package com.evdedex.infra.messaging_ui.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.tasks.MultiTaskCallback;
import com.evdedex.infra.ui.view.uicomponents.BaseEnterMessage;
import com.evtario.sportpesa.casino.tz.R;

import resources.IdRes;

/**
 * The conversation's enter-message bar, with a mic button. state is 3 until the conversation is
 * ready to be written in, then 4 (MultiTaskCallback.onComposeReady shows the hint). A tap on the
 * mic tells, in its tooltip for three seconds, that it is pressed and held to record.
 */
public class AmsEnterMessage extends BaseEnterMessage {

    public int state = 3;
    public View micButton;
    public final Tooltip micTooltip = new Tooltip();

    public AmsEnterMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        micButton = findViewById(IdRes.lpui_enter_message_mic);
        // Every tap schedules its own delayed call, and postDelayed runs it on the UI thread after
        // 3000 ms.
        micButton.setOnClickListener(view -> {
            new MultiTaskCallback(this, 1).showMicTooltip();
            postDelayed(() -> new MultiTaskCallback(this, 0).showMicTooltip(), 3000);
        });
    }

    /** Whether text is typed: the mic has nothing to tell then. */
    public boolean hasText() {
        // textField comes from BaseEnterMessage; an empty field gives false.
        return textField.length() > 0;
    }

    /** Tells the text to accessibility services. */
    public void announce(String text) {
        // Uses the mic button as the source view, so it can only be called after onFinishInflate
        // has set micButton.
        micButton.announceForAccessibility(text);
    }

    /** The bar is ready: its field shows the hint. */
    public static void showHint(AmsEnterMessage bar, String hint) {
        bar.textField.setHint(hint);
    }

    /** Hides the mic's tooltip. */
    public static void hideMicTooltip(AmsEnterMessage bar) {
        bar.micTooltip.dismiss();
    }

    /** A line of text over a view. */
    public static final class Tooltip {

        public PopupWindow popup;

        public void show(View anchor, String text, boolean focusable) {
            // Closing the earlier popup first keeps only one tooltip on screen.
            dismiss();
            TextView view = new TextView(anchor.getContext());
            view.setText(text);
            // setPadding takes raw pixels, not density-independent units.
            view.setPadding(16, 8, 16, 8);
            view.setBackgroundColor(anchor.getContext().getColor(R.color.lp_tooltip_background_color));
            view.setTextColor(anchor.getContext().getColor(R.color.lp_tooltip_text_color));
            popup = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
            // Placed at the bottom-end of the anchor's window, raised from the bottom edge by the
            // anchor's height.
            popup.showAtLocation(anchor, Gravity.BOTTOM | Gravity.END, 0, anchor.getHeight());
        }

        public void dismiss() {
            if (popup != null) {
                popup.dismiss();
                // Clearing the reference makes a second dismiss do nothing.
                popup = null;
            }
        }
    }
}
