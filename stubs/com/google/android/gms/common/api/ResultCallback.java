// Stand-in for Google Play services' ResultCallback (com.google.android.gms.common.api), which no registry serves.
package com.google.android.gms.common.api;

/** Hears the result of a Play services API call. */
public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
