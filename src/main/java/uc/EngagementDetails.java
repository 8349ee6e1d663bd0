/*
 * An immutable holder of seven engagement strings, set once in the constructor with no checks, so
 * any of them may be null.
 */
package uc;

/**
 * One engagement offered to the visitor: its campaign, engagement, revision, context,
 * conversation, status and connector.
 */
public final class EngagementDetails {

    /**
     * Created once when the class loads, and the same instance is shared by every user.
     */
    public static final ob.b_2 Companion = new ob.b_2();

    public final String campaignId;
    public final String engagementId;
    public final String engagementRevision;
    public final String contextId;
    public final String conversationId;
    public final String status;
    public final String connectorId;

    /**
     * Arguments follow the field order; two swapped strings still compile, because all seven share
     * one type.
     */
    public EngagementDetails(String campaignId, String engagementId, String engagementRevision, String contextId,
                             String conversationId, String status, String connectorId) {
        this.campaignId = campaignId;
        this.engagementId = engagementId;
        this.engagementRevision = engagementRevision;
        this.contextId = contextId;
        this.conversationId = conversationId;
        this.status = status;
        this.connectorId = connectorId;
    }
}
