/*
 * Holds the client's identity in public fields; connect records brand, token and consumer, and
 * logs the domain, which must already be assigned to appear.
 */
package events;

/**
 * The client of the event manager service: the domain it sends to, and the brand, token and
 * consumer it sends as, which connect sets.
 */
public class EventManagerClient {

    public String domain;
    public String token;
    public String brandId;
    public String consumerId;

    /**
     * Only stores the values and logs; nothing is sent from here.
     */
    public void connect(String brandId, String token, String consumerId) {
        this.brandId = brandId;
        this.token = token;
        this.consumerId = consumerId;
        logging.Logger2.debug("EventManagerClient", "connected to " + domain + " for brand " + brandId);
    }
}
