// Stand-in for Google Play services' Task (com.google.android.gms.tasks), which no registry serves.
package com.google.android.gms.tasks;

/** The result of an asynchronous Play services call. */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();
}
