/*
 * Re-exposes one androidx core view tag id as a constant.
 */
package ids;

public final class CoreIds {

    public static final int tag_unhandled_key_event_manager = androidx.core.R.id.tag_unhandled_key_event_manager;
}
