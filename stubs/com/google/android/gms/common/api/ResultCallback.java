// Stand-in for the platform services library's ResultCallback (com.google.android.gms.common.api), which no registry serves.
package com.google.android.gms.common.api;

/** Hears the result of a platform services call. */
public interface ResultCallback<R extends Result> {

    void onResult(R result);
}
