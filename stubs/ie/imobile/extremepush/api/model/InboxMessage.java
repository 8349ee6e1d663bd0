// Stand-in for the push SDK's inbox event (ie.imobile.extremepush), which no registry serves.
package ie.imobile.extremepush.api.model;

/** The inbox arrived from the push server (JSON). */
public class InboxMessage {

    public final String mInbox;

    public InboxMessage(String inbox) {
        this.mInbox = inbox;
    }
}
