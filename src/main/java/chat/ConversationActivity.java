package chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.evtario.sportpesa.casino.tz.R;

import messaging.MessagingController;

/**
 * The live-chat conversation screen for the brand the live chat was initialised with. It connects
 * the brand's messaging as the visitor it was opened for, tells the connection when it comes to the
 * foreground or goes to the background, and shows whether the chat is connected.
 */
public class ConversationActivity extends AppCompatActivity {

    public final BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ((TextView) findViewById(R.id.conversation_status)).setText("BROADCAST_CONNECTED".equals(intent.getAction())
                    ? R.string.conversation_connected : R.string.conversation_connect_error);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        String authType = getIntent().getStringExtra(LiveChatLauncher.EXTRA_AUTH_TYPE);
        ((TextView) findViewById(R.id.conversation_status)).setText(
                "AUTH".equals(authType) ? R.string.conversation_signed_in : R.string.conversation_guest);
        IntentFilter filter = new IntentFilter("BROADCAST_CONNECTED");
        filter.addAction("BROADCAST_CONNECTING_TO_SERVER_ERROR");
        filter.addAction("CONNECTION_DISCONNECTED");
        ContextCompat.registerReceiver(this, connectionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        if (MessagingController.instance != null) {
            ((TextView) findViewById(R.id.conversation_status)).setText(R.string.conversation_connecting);
            MessagingController.instance.connectionController.connect(getIntent().getStringExtra(LiveChatLauncher.EXTRA_BRAND_ID),
                    authType, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (MessagingController.instance != null) {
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

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectionReceiver);
        super.onDestroy();
    }
}
