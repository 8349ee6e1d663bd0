/*
 * An AppCompatEditText built from XML that adds getTxt, which turns a missing Editable into an
 * empty string so callers need no null check.
 */
package com.evtario.sportpesa.commonmodule.utils.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The app's text field for settings and passwords. */
public class SettingsEditText extends AppCompatEditText {

    public SettingsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The typed text, never null. */
    public String getTxt() {
        return getText() != null ? getText().toString() : "";
    }
}
