/*
 * Holds what a field update needs, with a helper that normalizes error text.
 */
package app.tasks;

import messaging.MessagingController;

/**
 * Updates a field of the brand's conversation (MultiTaskCallback type 5). A failure whose message
 * is the known one goes to the failure handler, and the update counts as done.
 */
public class UpdateConversationFieldTask {

    public final String tag = "UpdateConversationFieldTask";
    public final MessagingController controllers;
    public final String brandId;
    public final String knownErrorMessage;
    public EmptyStateListener callback;

    public UpdateConversationFieldTask(MessagingController controllers, String brandId, String knownErrorMessage) {
        this.controllers = controllers;
        this.brandId = brandId;
        this.knownErrorMessage = knownErrorMessage;
    }

    /** The message in lower case, with its spaces run together and trimmed. */
    public static String normalizeMessage(UpdateConversationFieldTask task, String message) {
        // Trims first, then collapses each whitespace run to one space, then lower-cases with
        // Locale.ROOT so the result does not depend on the device locale. For example, "
        // Not\n\tFound " becomes "not found", and null stays null.
        return message == null ? null : message.trim().replaceAll("\\s+", " ").toLowerCase(java.util.Locale.ROOT);
    }
}
