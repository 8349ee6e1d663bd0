// Stand-in for the platform services library's Result (com.google.android.gms.common.api), which no registry serves.
package com.google.android.gms.common.api;

/** The result of a platform services call. */
public interface Result {

    Status getStatus();
}
