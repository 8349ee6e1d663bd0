package com.google.android.material.bottomappbar;

/** R8-merged holder; Infra keeps the intent filter of its in-app broadcasts in one (actionFilter). */
public final class b_2 {
}
