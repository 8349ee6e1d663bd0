/*
 * Holds one shared, static set of conversation ids for the whole process.
 */
package ac;

import java.util.Set;

/** Ids of the conversations whose read acknowledgement was sent. */
public final class ConversationCache {

    public static Set<String> conversationIds;
}
