/*
 * Adds onExpired to ImageLoadingListener; it receives the new expiration time as a long.
 */
package listeners;

import helpers.ImageLoadingListener;

/** An image listener told when the image's time ran out, before it is loaded again. */
public interface ExpiringImageListener extends ImageLoadingListener {

    void onExpired(long newExpirationTime);
}
