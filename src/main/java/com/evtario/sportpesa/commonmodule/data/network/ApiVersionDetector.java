package com.evtario.sportpesa.commonmodule.data.network;

/** The version of the backend's API that this app speaks. */
public final class ApiVersionDetector {

    public static String getApiVersion() {
        return "2";
    }
}
