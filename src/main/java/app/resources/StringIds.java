/*
 * Int constants, five assigned in the static block and one inline. Under the Java language rules
 * only the inline one is a compile-time constant, copied into classes that use it.
 */
package app.resources;

public abstract class StringIds {

    public static final int lp_accessibility_links;
    public static final int lp_ttr_message_days;
    public static final int lp_ttr_message_hours;
    public static final int lp_ttr_message_minutes;
    public static final int lp_unread_message;
    /**
     * Because this value is inlined into the classes that use it, changing it requires recompiling
     * them.
     */
    public static final int lpmessaging_ui_quick_replies_count = 2131755013;

    static {
        lp_accessibility_links = 2131755008;
        lp_ttr_message_days = 2131755009;
        lp_ttr_message_hours = 2131755010;
        lp_ttr_message_minutes = 2131755011;
        lp_unread_message = 2131755012;
    }
}
