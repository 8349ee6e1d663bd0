/*
 * Isle of Man registration screen. It shows only its own title and the shared description on the
 * plain layout.
 */
package com.evtario.sportpesa.authmodule.ui.registration_iom;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtario.sportpesa.casino.tz.R;

/**
 * Registration for the Isle of Man.
 */
public class RegistrationIoMActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout and description as the fallback screen; only the title string differs.
        setContentView(R.layout.screens_plain);
        ((TextView) findViewById(R.id.tv_screen_title)).setText(R.string.screens_registration_iom);
        ((TextView) findViewById(R.id.tv_screen_desc)).setText(R.string.screens_registration_desc);
    }
}
