package resources;

import com.evtario.sportpesa.casino.tz.R;

/** Layouts of the conversation and its rows. */
public final class LayoutRes {

    public static final int lpmessaging_ui_conversation_fragment = R.layout.lpmessaging_ui_conversation_fragment;
    public static final int lpmessaging_ui_consumer_bubble = R.layout.lpmessaging_ui_consumer_bubble;
    public static final int lpmessaging_ui_agent_bubble = R.layout.lpmessaging_ui_agent_bubble;
}
