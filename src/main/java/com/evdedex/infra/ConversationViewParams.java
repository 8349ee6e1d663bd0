package com.evdedex.infra;

/** How the conversation screen is shown; the defaults show the whole conversation. */
public class ConversationViewParams {
}
