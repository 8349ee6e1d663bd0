/*
 * Carries only the listener, and nothing here runs a query or calls it.
 */
package app.tasks;

/** Queries the conversation's messages (MultiTaskCallback types above 5); the listener hears the end. */
public class QueryMessagesTask {

    public EmptyStateListener listener;
}
