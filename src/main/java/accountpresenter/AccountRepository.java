/*
 * A one-shot account lookup by API version, user id and token.
 */
package accountpresenter;

import io.reactivex.Single;

/** Where the account comes from. */
public interface AccountRepository {

    Single<Object> fetchAccount(String apiVersion, String userId, String token);
}
