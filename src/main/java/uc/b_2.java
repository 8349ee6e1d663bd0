package uc;

import java.util.List;

/** A visitor session of the live-chat monitoring: its ids and d, the engagements offered. */
public final class b_2 {

    public static final pb.a_2 e = new pb.a_2();

    public final String sessionId;
    public final String visitorId;
    public final String pageId;
    public final List d;

    public b_2(String sessionId, String visitorId, String pageId, List engagementDetails) {
        this.sessionId = sessionId;
        this.visitorId = visitorId;
        this.pageId = pageId;
        this.d = engagementDetails;
    }
}
