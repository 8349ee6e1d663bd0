package m3;

/** Receives the engagement the live-chat monitoring gives for this visitor. */
public class EngagementCallback {
}
