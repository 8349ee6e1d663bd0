// Stand-in for the platform services library's Task (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

/** The result of an asynchronous platform services call. */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();
}
