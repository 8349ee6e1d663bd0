/*
 * A listener for push connection updates: a range of longs and a count.
 */
package ad;

/** Hears the push connection's range and count updates. */
public interface PushConnector {

    void onRange(long first, long last);

    void onCount(int count);
}
