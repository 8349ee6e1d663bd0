/*
 * Declares the listener for a chat session's whole life: start and stop, the start and end of
 * sessions, named sessions, events, messages tagged with a channel and a flow number, and plain
 * values such as names, texts, flags, lists and a welcome message. None of the methods has a
 * default, so an implementer must write all of them.
 */
package fc;

import java.util.ArrayList;
import java.util.List;

import com.evdedex.infra.model.LPWelcomeMessage;

/** Hears a chat session's life: start and end, its events, messages, names and values. */
public interface EventCallback {

    void onSessionEnd(ChatSession session);

    void onName(String value);

    void onItems(List items);

    void onNamedSession(String name, ChatSession session);

    void onEvent(ChatEvent event);

    void onSession(ChatSession session);

    void onStart();

    void onSessionStart(ChatSession session);

    void onFlag(boolean value);

    void onList(ArrayList list);

    void onText(String text);

    void onMessage(String channel, long flow, ChatMessage message);

    void onStop();

    void onWelcome(ChatSession session, LPWelcomeMessage message, android.support.v4.media.session.j_2 callback);
}
