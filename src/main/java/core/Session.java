/*
 * Takes references to the controller's stores when constructed and adds a mutable mode setting.
 */
package core;

import infra.ModeType;
import messaging.MessagingController;
import prefs.Preferences;
import store.ConversationsStore;
import store.DialogsStore;
import store.MessagesStore;
import store.UsersStore;

/** The conversation's view of the messaging controller's stores; settings.mode is CLOSE while the screen is closed. */
public class Session {

    public final MessagingController controller;
    public final MessagesStore messages;
    public final ConversationsStore conversations;
    public final DialogsStore dialogs;
    public final DialogsStore dialogLookup;
    public final UsersStore users;
    public final Settings settings = new Settings();

    public Session(MessagingController controller) {
        this.controller = controller;
        // Captured once, so if the controller later replaces a store, this session keeps the old
        // one.
        this.messages = controller.messages;
        this.conversations = controller.conversations;
        this.dialogs = controller.dialogs;
        // dialogLookup and dialogs refer to the same store.
        this.dialogLookup = controller.dialogs;
        this.users = controller.users;
    }

    /** Keeps (or, given null, drops) the welcome message's metadata for the dialog's first send. */
    public void setWelcomeMetadata(Object metadata, String dialogKey) {
        // metadata must be a String or null; any other type throws ClassCastException. The value
        // is stored under one shared key name, per dialogKey.
        Preferences.getInstance().putString("KEY_WELCOME_MESSAGE_METADATA", dialogKey, (String) metadata);
    }

    public static final class Settings {
        /**
         * Every new session starts as OPEN.
         */
        public ModeType mode = ModeType.OPEN;
    }
}
