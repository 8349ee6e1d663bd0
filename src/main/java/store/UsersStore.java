/*
 * Keeps per-brand maps from user id to user record, plus one consumer id. loadUser searches every
 * brand's map.
 */
package store;

import java.util.HashMap;
import java.util.Map;

/** The users (consumer and agents) the messaging layer knows, per brand. */
public final class UsersStore {

    public final Map<String, Map<String, Object>> usersByBrand = new HashMap<>();

    /** The consumer's id, as the messaging service gave it. */
    public String consumerId;

    /**
     * One consumer id serves every conversation, and conversationId does not change the result.
     */
    public String getConsumerId(String conversationId) {
        return consumerId;
    }

    /** A command that finds the user of the id among the brands' users (null when none has it). */
    public database.DataBaseCommand loadUser(String userId) {
        // The search runs when the command runs, not when loadUser is called. Brands are visited
        // in HashMap order, so when two brands hold the same id, either one may be returned.
        return new database.DataBaseCommand(() -> {
            for (Map<String, Object> users : usersByBrand.values()) {
                if (users.containsKey(userId)) {
                    return users.get(userId);
                }
            }
            return null;
        });
    }

    public void clearForBrand(String brandId) {
        usersByBrand.remove(brandId);
    }
}
