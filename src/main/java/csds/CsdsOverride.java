package csds;

import java.util.HashMap;

/** When enabled, the listener hears each brand's service domains as the domain lookup gives them. */
public class CsdsOverride {

    public boolean enabled;
    public Listener listener;

    public interface Listener {
        void onCsdsDomainsReceived(HashMap domains);
    }
}
