package app.push;

/** Refreshes the inbox for the push handler. */
public interface InboxRefresher {
}
