/*
 * Maps a numeric level to one of the Logger methods, always under the same structured-content tag.
 * A single shared instance is exposed, and the structured-content holder adds it to the logger
 * list each time it binds content.
 */
package ui.messages;

import logging.Logger;

public final class AgentStructuredContentLogger {
    public static final AgentStructuredContentLogger INSTANCE = new AgentStructuredContentLogger();

    // Levels start at 1; unlisted levels are logged as debug.
    public final void logLoadStatus(int level, String message) {
        // Level 4 and any value other than 1, 2, 3 or 5 leave the switch and are logged as debug;
        // only level 1 also passes the fixed code 349 to error.
        switch (level) {
            case 1:
                Logger.INSTANCE.error("AmsAgentStructuredContentViewHolder", 349, message);
                return;
            case 2:
                Logger.INSTANCE.warn("AmsAgentStructuredContentViewHolder", message);
                return;
            case 3:
                Logger.INSTANCE.info("AmsAgentStructuredContentViewHolder", message);
                return;
            case 5:
                Logger.INSTANCE.verbose("AmsAgentStructuredContentViewHolder", message);
                return;
        }
        Logger.INSTANCE.debug("AmsAgentStructuredContentViewHolder", message);
    }
}
