// Stand-in for Google Play services' Result (com.google.android.gms.common.api), which no registry serves.
package com.google.android.gms.common.api;

/** The result of a Play services API call. */
public interface Result {

    Status getStatus();
}
