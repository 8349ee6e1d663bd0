/*
 * Small helpers around StringBuilder for log lines.
 */
package strings;

import logging.Logger2;

/** Builds log lines of the messaging layer. */
public final class MessageBuilder {

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /**
     * Appends to the given builder itself, so later appends or logs on that builder include this
     * value too.
     */
    public static void appendAndLog(StringBuilder builder, Object value, Logger2 logger, String tag) {
        logger.debug(tag, builder.append(value).toString());
    }

    public static String appendAndBuild(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }
}
