/*
 * StringBuilder helpers that start a builder, append and log at debug level, or append two parts
 * and return the text.
 */
package strings;

import logging.Logger;

/** Builds log and description texts. */
public final class StringHelper {

    public static StringBuilder builderOf(String start) {
        return new StringBuilder(start);
    }

    /** Appends the text and logs the whole line at debug level under the tag. */
    public static void appendAndLog(StringBuilder builder, String text, Logger logger, String tag) {
        logger.debug(tag, builder.append(text).toString());
    }

    /**
     * Changes the given builder: on a builder holding a, concat with x and y returns axy and
     * leaves the builder holding axy.
     */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
