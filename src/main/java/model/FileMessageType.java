/*
 * Maps a content type and a sender to one of six file message types.
 */
package model;

/** Who sent a file message and what kind of file it holds. */
public enum FileMessageType {
    CONSUMER_IMAGE,
    CONSUMER_DOCUMENT,
    CONSUMER_VOICE,
    AGENT_IMAGE,
    AGENT_DOCUMENT,
    AGENT_VOICE;

    /** The type of a file of contentType, sent by the consumer or by an agent. */
    public static FileMessageType of(String contentType, boolean consumer) {
        // Gives 0 for an image type, 2 for audio and 1 for anything else, matching the order of
        // the consumer constants.
        int kind = contentType.startsWith("image/") ? 0 : contentType.startsWith("audio/") ? 2 : 1;
        // Agent types sit three places later, so "audio/mp4" from an agent gives 2 + 3 = 5, which
        // is AGENT_VOICE; reordering the constants breaks this.
        return values()[kind + (consumer ? 0 : 3)];
    }
}
