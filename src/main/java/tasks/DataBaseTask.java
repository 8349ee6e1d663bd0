/*
 * Holds the three stores. On execute it stamps ConnectionTimings.databaseStart and hands itself
 * off.
 */
package tasks;

import store.ConversationsStore;
import store.DialogsStore;
import store.UsersStore;

/**
 * Loads the brand's users, conversations and dialogs, and the active dialog's participant, on the
 * store's thread (androidx.activity.c_2 kind 21).
 */
public final class DataBaseTask extends BaseTask {

    public final UsersStore users;
    public final ConversationsStore conversations;
    public final DialogsStore dialogs;

    public DataBaseTask(UsersStore users, ConversationsStore conversations, DialogsStore dialogs) {
        this.users = users;
        this.conversations = conversations;
        this.dialogs = dialogs;
    }

    @Override
    public void execute() {
        // The time is taken on the calling thread before the handoff, so it marks when loading was
        // requested.
        analytics.ConnectionTimings.databaseStart = System.currentTimeMillis();
        com.wdullaer.materialdatetimepicker.time.e_2.o(new androidx.activity.c_2(this, 21));
    }
}
