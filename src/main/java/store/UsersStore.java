package store;

import java.util.HashMap;
import java.util.Map;

/** The users (consumer and agents) the messaging layer knows, per brand. */
public final class UsersStore {

    public final Map<String, Map<String, Object>> usersByBrand = new HashMap<>();

    /** The consumer's id, as the messaging service gave it. */
    public String consumerId;

    public String getConsumerId(String conversationId) {
        return consumerId;
    }

    public void clearForBrand(String brandId) {
        usersByBrand.remove(brandId);
    }
}
