/*
 * Makes sure the brand has a user map in UsersStore.usersByBrand.
 */
package store;

import java.util.HashMap;

/** Kind 1: makes the brand's users ready in the store. */
public final class UsersAction implements Runnable {

    public final UsersStore users;
    public final String brandId;
    public final int kind;

    public UsersAction(UsersStore users, String brandId, int kind) {
        this.users = users;
        this.brandId = brandId;
        this.kind = kind;
    }

    @Override
    public void run() {
        // An existing map is kept, so running the action twice never drops users already loaded.
        if (!users.usersByBrand.containsKey(brandId)) {
            users.usersByBrand.put(brandId, new HashMap<>());
        }
    }
}
