/*
 * Returns fixed version strings that are never read from the backend at run time; changing either
 * one changes it for every caller at once.
 */
package com.evtario.sportpesa.commonmodule.data.network;

/** The version of the backend's API that this app speaks. */
public final class ApiVersionDetector {

    public static String getApiVersion() {
        return "2";
    }

    /** The version of the account-creation calls, which moved on separately. */
    public static String getApiV4V2() {
        return "4.2";
    }
}
