/*
 * Three int constants assigned in a static initializer; they are not compile-time constants, so
 * code using them reads them at run time.
 */
package app.resources;

public abstract class MenuIds {

    public static final int lpmessaging_ui_action_mode_item_menu;
    public static final int lpmessaging_ui_item_conversation_actions_menu;
    public static final int lpmessaging_ui_item_copy_menu;

    static {
        lpmessaging_ui_action_mode_item_menu = 2131623936;
        lpmessaging_ui_item_conversation_actions_menu = 2131623937;
        lpmessaging_ui_item_copy_menu = 2131623938;
    }
}
