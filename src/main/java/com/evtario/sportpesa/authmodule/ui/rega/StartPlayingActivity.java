/*
 * Greets the new user by name and, on the start button, replaces everything in the current task
 * with the casino main screen. newIntent writes the extras that onCreate reads back. startPlaying
 * is what the click leads to.
 */
package com.evtario.sportpesa.authmodule.ui.rega;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtario.sportpesa.casino.tz.R;
import com.evtario.sportpesa.casino.ui.CasinoMainActivity;

import app.registration.StartPlayingClickListener;

/** Welcomes a newly registered and signed-in user; Start playing opens the casino. */
public class StartPlayingActivity extends AppCompatActivity {

    /**
     * The username goes under "kusername", the key onCreate reads for the welcome title. A null
     * username still gets stored.
     */
    public static Intent newIntent(Context context, String username, boolean flag) {
        return new Intent(context, StartPlayingActivity.class)
                .putExtra("kusername", username)
                .putExtra("any_bool", flag);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_playing);
        ((TextView) findViewById(R.id.tv_screen_title))
                .setText(getString(R.string.reg_welcome, getIntent().getStringExtra("kusername")));
        findViewById(R.id.btn_start_playing).setOnClickListener(new StartPlayingClickListener(this, 0));
    }

    /** The casino's main screen, on its own, with the new session. */
    public void startPlaying() {
        // NEW_TASK together with CLEAR_TASK removes every activity of the current task,
        // registration screens included, so back from the casino cannot return to them.
        startActivity(new Intent(this, CasinoMainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
