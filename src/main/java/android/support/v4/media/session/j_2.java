/*
 * A binding for the live-chat button and its unread badge, built by bind from a root view. A
 * second constructor reuses the class to make a named background thread with a Handler on its
 * looper, leaving both views null.
 */
package android.support.v4.media.session;

import android.view.View;

import com.evtario.sportpesa.casino.tz.R;

/** View binding of the live-chat bubble: the button and its unread counter. */
public final class j_2 {

    public final View fabLiveChat;
    public final View txtUnreadCount;

    public j_2(View fabLiveChat, View txtUnreadCount) {
        this.fabLiveChat = fabLiveChat;
        this.txtUnreadCount = txtUnreadCount;
    }

    /** State-machine form: the machine's events run one after another on a thread named after it. */
    public android.os.Handler eventHandler;

    public j_2(String name, statemachine.StateMachine machine) {
        this((View) null, (View) null);
        // The thread is started before its looper is read, because a thread that has not started
        // has no looper yet.
        android.os.HandlerThread thread = new android.os.HandlerThread(name);
        thread.start();
        eventHandler = new android.os.Handler(thread.getLooper());
    }

    public static j_2 bind(View root) {
        return new j_2(root.findViewById(R.id.fab_live_chat), root.findViewById(R.id.txt_unread_count));
    }
}
