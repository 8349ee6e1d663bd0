/*
 * Subclasses such as c_2 supply the body through a(); b(...) is the shared failure path, which
 * logs the error and passes it on to the callback.
 */
package vc;

import java.util.Collection;

import infra.d_2;
import logging.Logger2;
import rc.a_2;
import xc.c_2;

/**
 * A request of the live-chat monitoring (a base class): b the visitor's identity it publishes
 * to, c how often it was retried, h the entry points it reports. a() builds its body; the callback
 * hears the session it ends with, or the error.
 */
public abstract class b_2 {

    public a_2 b;
    public int c;
    public Collection h;
    public d_2 callback;

    public b_2(a_2 publisher, Collection entryPoints, d_2 callback) {
        this.b = publisher;
        this.h = entryPoints;
        this.callback = callback;
    }

    /** The request body (JSON). */
    public abstract String a();

    /** The request failed for good. */
    public void b(c_2 errorCode, Exception exception) {
        // This Logger2 is logging.Logger2, not v5.Logger2.
        Logger2.error("BaseMonitoringRequest", errorCode + ": " + exception);
        if (callback != null) {
            // The error code's name becomes the new exception's message, with the original as its
            // cause; with a null callback the failure only gets the log line.
            callback.onError(new Exception(errorCode.name(), exception));
        }
    }
}
