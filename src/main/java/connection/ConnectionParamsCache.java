/*
 * Caches a brand's connection data. updateDomain merges a received domain map, writing each
 * changed domain both into domains and into its own field.
 */
package connection;

import java.util.HashMap;

/**
 * What a brand's connection keeps between connections: its service domains (by service name in
 * domains, and each in its own field), the SDK versions the servers ask for, and whether the
 * account sends automatic messages.
 */
public class ConnectionParamsCache {

    public String brandId;
    public HashMap<String, String> domains = new HashMap<>();
    public boolean autoMessagesEnabled;
    public String leCdnVersion;
    public String acCdnVersion;
    public String asyncMessagingEntDomain;
    public String tokenizerDomain;
    public String idpDomain;
    public String pusherDomain;
    public String acCdnDomain;
    public String leCdnDomain;
    public String loggosDomain;
    public String swiftDomain;
    public String msgHistDomain;
    public String eventManagerDomain;

    /** Takes the service's domain from the received ones; true when it differs from current. */
    public boolean updateDomain(HashMap<String, String> received, String service, String current) {
        // The caller supplies current; domains itself is not consulted. For example, received maps
        // "idp" to D while current is C: domains["idp"] and idpDomain become D, and true is
        // returned.
        String domain = received.get(service);
        // A missing entry or an unchanged value leaves everything as it was and gives false.
        if (domain == null || domain.equals(current)) {
            return false;
        }
        domains.put(service, domain);
        switch (service) {
            case "asyncMessagingEnt": asyncMessagingEntDomain = domain; break;
            case "tokenizer": tokenizerDomain = domain; break;
            case "idp": idpDomain = domain; break;
            case "pusher": pusherDomain = domain; break;
            case "acCdnDomain": acCdnDomain = domain; break;
            case "leCdnDomain": leCdnDomain = domain; break;
            case "loggos": loggosDomain = domain; break;
            case "swift": swiftDomain = domain; break;
            case "msgHist": msgHistDomain = domain; break;
            // Any other service name, known or not, is stored in eventManagerDomain.
            default: eventManagerDomain = domain; break;
        }
        return true;
    }
}
