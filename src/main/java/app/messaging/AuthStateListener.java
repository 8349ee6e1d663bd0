/*
 * Listens for authentication changes and acts only when a user becomes authenticated with both
 * newUser.b and a bearer present. It then stores the bearer and pin list on the shared LogUploader
 * and starts an upload; every other transition is ignored.
 */
package app.messaging;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class AuthStateListener implements w8.b_2 {

    public final LogUploader owner;

    public AuthStateListener(LogUploader owner) {
        this.owner = owner;
    }

    @Override
    public final void a(g9.a_2 oldState, g9.a_2 newState, x9.a_2 oldUser, x9.a_2 newUser) {
        Intrinsics.checkNotNullParameter(oldState, "oldState");
        Intrinsics.checkNotNullParameter(newState, "newState");

        if(newState == g9.a_2.AUTHENTICATED && newUser != null) {

            String bearer = newUser.e;

            // Both newUser.b and the bearer are required; owner's bearer and pins are set before
            // owner.uploadLogs is called.
            if (newUser.b != null && bearer != null) {

                LogUploader uploader = owner;

                uploader.bearer = bearer;

                // The pin list is null when newUser.a is null, and that null is both stored and
                // passed to uploadLogs.
                ArrayList list = newUser.a != null ?
                        newUser.a.m : null;

                uploader.pins = list;

                uploader.uploadLogs(newUser.b, bearer, list);
            }
        }
    }
}
