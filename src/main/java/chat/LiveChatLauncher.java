/*
 * Static entry point that reads the live chat's shared properties. When they are present, it
 * starts the conversation activity with the brand id and the authentication type as extras.
 */
package chat;

import android.app.Activity;
import android.content.Intent;

import com.evdedex.infra.ConversationViewParams;
import com.evdedex.infra.messaging_ui.ConversationActivity;
import com.evdedex.infra.auth.LPAuthenticationParams;

import j2.InitProperties;
import lc.LiveChat;
import logging.Logger2;

/** Opens the live-chat conversation once the live chat is initialised. */
public final class LiveChatLauncher {

    /**
     * Keys under which the brand id and auth type are put in the intent.
     */
    public static final String EXTRA_BRAND_ID = "brand_id";
    public static final String EXTRA_AUTH_TYPE = "auth_type";

    /** Returns false, and opens nothing, when the live chat has not been initialised. */
    public static boolean openConversation(Activity activity, LPAuthenticationParams authenticationParams,
            ConversationViewParams viewParams) {
        InitProperties properties = LiveChat.properties;
        // Null properties mean the live chat has not been initialised.
        if (properties == null) {
            Logger2.warn(LiveChat.TAG, "openConversation: the live chat is not initialised");
            return false;
        }
        // authType.name() passes the enum's constant name as a string; a null authenticationParams
        // or authType throws here.
        Intent intent = new Intent(activity, ConversationActivity.class)
                .putExtra(EXTRA_BRAND_ID, properties.brandId)
                .putExtra(EXTRA_AUTH_TYPE, authenticationParams.authType.name());
        activity.startActivity(intent);
        return true;
    }
}
