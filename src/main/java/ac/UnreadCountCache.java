/*
 * One process-wide static map from a conversation id to its unread count.
 */
package ac;

import java.util.Map;

/** Unread message counts by conversation. */
public final class UnreadCountCache {

    public static Map<String, Integer> unreadCounts;
}
