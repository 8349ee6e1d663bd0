package store;

import java.util.HashMap;
import java.util.Map;

/** The users (consumer and agents) the messaging layer knows, per brand. */
public final class UsersStore {

    public final Map<String, Map<String, Object>> usersByBrand = new HashMap<>();

    public void clearForBrand(String brandId) {
        usersByBrand.remove(brandId);
    }
}
