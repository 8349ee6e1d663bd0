/*
 * Holds structured content JSON in a nested Content object that the constructor fills; nothing
 * here parses it.
 */
package model;

/** A message whose content is structured content (JSON). */
public class StructuredContentMessage {

    public final Content content = new Content();

    public StructuredContentMessage(String json) {
        content.json = json;
    }

    public static final class Content {
        public String json;
    }
}
