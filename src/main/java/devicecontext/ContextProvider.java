package devicecontext;

import android.content.Context;

/** Hands the app context to the file storage; kind tells the callers apart. */
public final class ContextProvider {

    public final Context context;
    public final int kind;

    public ContextProvider(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
