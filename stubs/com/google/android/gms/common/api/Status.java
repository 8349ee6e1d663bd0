// Stand-in for the platform services library's Status (com.google.android.gms.common.api), which no registry serves.
package com.google.android.gms.common.api;

/** The outcome of a platform services call: a status code, 0 for success. */
public final class Status implements Result {

    public final int statusCode;

    public Status(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode <= 0;
    }

    @Override
    public Status getStatus() {
        return this;
    }
}
