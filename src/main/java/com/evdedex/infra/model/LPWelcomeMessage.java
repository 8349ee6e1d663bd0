package com.evdedex.infra.model;

/** The welcome message a conversation opens with. */
public class LPWelcomeMessage {
}
