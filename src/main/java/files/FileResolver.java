/*
 * Holds only the Context it was built with, fixed for its lifetime.
 */
package files;

import android.content.Context;

/** Resolves the app's file paths in the given context. */
public final class FileResolver {

    public final Context context;

    public FileResolver(Context context) {
        this.context = context;
    }
}
