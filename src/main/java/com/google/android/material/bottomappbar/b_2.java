package com.google.android.material.bottomappbar;

import android.content.IntentFilter;

/**
 * R8-merged holder. Kinds 26 and 27 build an IntentFilter (h) action by action; Infra keeps the
 * intent filter of its in-app broadcasts in one (actionFilter).
 */
public final class b_2 {

    public final int kind;
    public final Object h;

    public b_2(int kind, Object value) {
        this.kind = kind;
        this.h = new IntentFilter();
    }

    /** Kind 25 holds the metadata of a welcome message (h, a JSONArray). */
    public b_2(org.json.JSONArray metadata, int kind) {
        this.kind = kind;
        this.h = metadata;
    }

    public b_2 b(String action) {
        ((IntentFilter) h).addAction(action);
        return this;
    }
}
