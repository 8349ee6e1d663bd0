package chat;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evtario.sportpesa.casino.tz.R;

/** The live-chat conversation screen for the brand the live chat was initialised with. */
public class ConversationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        String authType = getIntent().getStringExtra(LiveChatLauncher.EXTRA_AUTH_TYPE);
        ((TextView) findViewById(R.id.conversation_status)).setText(
                "AUTH".equals(authType) ? R.string.conversation_signed_in : R.string.conversation_guest);
    }
}
