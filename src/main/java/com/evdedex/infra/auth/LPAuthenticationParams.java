/*
 * Carries the single ChatAuthType chosen for a conversation's authentication.
 */
package com.evdedex.infra.auth;

import chatauth.ChatAuthType;

/** How a conversation is authenticated. */
public class LPAuthenticationParams {

    public final ChatAuthType authType;

    public LPAuthenticationParams(ChatAuthType authType) {
        this.authType = authType;
    }
}
