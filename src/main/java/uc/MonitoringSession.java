/*
 * An immutable holder of a monitoring session's three ids and its engagement list; the list is
 * stored as passed, so later changes to it show through.
 */
package uc;

import java.util.List;

/** A visitor session of the live-chat monitoring: its ids and the engagements offered. */
public final class MonitoringSession {

    public static final pb.a_2 Companion = new pb.a_2();

    public final String sessionId;
    public final String visitorId;
    public final String pageId;
    public final List engagementDetails;

    public MonitoringSession(String sessionId, String visitorId, String pageId, List engagementDetails) {
        this.sessionId = sessionId;
        this.visitorId = visitorId;
        this.pageId = pageId;
        this.engagementDetails = engagementDetails;
    }
}
