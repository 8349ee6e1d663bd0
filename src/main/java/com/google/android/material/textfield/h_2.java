/*
 * Runs one deferred call: for kind 10 it passes value to owner's callback through its a method;
 * any other kind does nothing.
 */
package com.google.android.material.textfield;

import vc.b_2;

/** A runnable chosen by kind. Kind 10: hands a monitoring session to its request's callback. */
public final class h_2 implements Runnable {

    public final Object owner;
    public final Object value;
    public final int kind;

    /**
     * The fourth argument is not kept.
     */
    public h_2(Object owner, Object value, int kind, Object unused) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 10) {
            b_2 request = (b_2) owner;
            // Without a callback, the value is dropped.
            if (request.callback != null) {
                request.callback.a(value);
            }
        }
    }
}
