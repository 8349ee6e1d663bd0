/*
 * Hosts the conversation fragment and drives the messaging connection through
 * MessagingController.instance. It connects on create with the brand and auth type from the
 * launching intent, reports the foreground on start and the background on stop. Each connection
 * call is skipped when the controller instance is null, so the screen still opens without one.
 */
package com.evdedex.infra.messaging_ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import chat.LiveChatLauncher;
import com.evtario.sportpesa.casino.tz.R;

import fragments.ConversationFragment;
import messaging.MessagingController;

/**
 * The live-chat conversation screen for the brand the live chat was initialised with. It connects
 * the brand's messaging as the visitor it was opened for, tells the connection when it comes to the
 * foreground or goes to the background, and shows the conversation (ConversationFragment).
 */
public class ConversationActivity extends AppCompatActivity {

    /** The title bar and its divider, and the toolbar that replaces them while a preview is shown. */
    public android.view.View titleBar;
    public android.view.View titleDivider;
    public androidx.appcompat.widget.Toolbar previewToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // The views are looked up once, so another piece of code can swap the title bar for the
        // preview toolbar.
        titleBar = findViewById(R.id.conversation_title_bar);
        titleDivider = findViewById(R.id.conversation_title_divider);
        previewToolbar = findViewById(R.id.conversation_preview_toolbar);
        // Only on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.conversation_container, new ConversationFragment()).commitNow();
        }
        if (MessagingController.instance != null) {
            // Runs on every create, recreation included. Missing extras are passed as null, and
            // the third argument is always null here.
            MessagingController.instance.connectionController.connect(getIntent().getStringExtra(LiveChatLauncher.EXTRA_BRAND_ID),
                    getIntent().getStringExtra(LiveChatLauncher.EXTRA_AUTH_TYPE), null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (MessagingController.instance != null) {
            // true on start and false on stop, so the connection's state follows whether the
            // screen is visible.
            MessagingController.instance.connectionController.moveTo(true);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (MessagingController.instance != null) {
            MessagingController.instance.connectionController.moveTo(false);
        }
    }
}
