/*
 * A plain holder; only engagement changes after construction.
 */
package vc;

/**
 * Fetches one engagement of a campaign: a the visitor identity whose domain and account
 * the request goes to; engagement is the answer.
 */
public final class a_2 {

    public final rc.a_2 a;
    public final String campaignId;
    public final String engagementId;
    public final String revision;
    public String engagement;

    public a_2(String campaignId, String engagementId, String revision) {
        // Taken from rc.a_2.instance at construction, and Logger2.getEngagement sets that instance
        // only after its domain lookup; made earlier, a would be null or an older publisher.
        this.a = rc.a_2.instance;
        this.campaignId = campaignId;
        this.engagementId = engagementId;
        this.revision = revision;
    }
}
