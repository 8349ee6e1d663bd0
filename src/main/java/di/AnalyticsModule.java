package di;

import android.content.Context;

/** Provides the analytics tracker; it is built with this context. */
public final class AnalyticsModule {

    public final Context context;

    public AnalyticsModule(Context context) {
        this.context = context;
    }
}
