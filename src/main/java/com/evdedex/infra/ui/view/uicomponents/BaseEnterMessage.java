/*
 * Finds its text field and send button once inflation has finished, and sends from a click on the
 * button or from an editor action on the field. send is the single path that reads, trims and
 * clears the text and hands it to whatever listener a caller has assigned.
 */
package com.evdedex.infra.ui.view.uicomponents;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import resources.IdRes;

/**
 * The enter-message bar: a text field and a send button. send() hands the trimmed text to the
 * listener and clears the field; an empty text is not sent.
 */
public class BaseEnterMessage extends LinearLayout {

    public static final int H = 0;

    public EditText textField;
    public SendListener listener;

    public BaseEnterMessage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views are looked up here, so textField stays null until the layout has inflated, and
        // send must not run before that.
        textField = findViewById(IdRes.lpui_enter_message_text);
        findViewById(IdRes.lpui_enter_message_send).setOnClickListener(view -> send());
        textField.setOnEditorActionListener(new app.feedback.EditorActionHandler(this, 1));
    }

    public void send() {
        String text = textField.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        // The field is cleared before the listener runs, and the listener must be set before the
        // first non-empty send. For example, "  hi " is sent as "hi", while a text of only spaces
        // is dropped and left in the field.
        textField.setText("");
        listener.onSend(text);
    }

    public interface SendListener {
        void onSend(String text);
    }
}
