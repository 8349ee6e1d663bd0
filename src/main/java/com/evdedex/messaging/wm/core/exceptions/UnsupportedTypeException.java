/*
 * Checked exception with only a message, so callers must catch or declare it.
 */
package com.evdedex.messaging.wm.core.exceptions;

/** A value of a type the web-messaging core cannot store or send. */
public class UnsupportedTypeException extends Exception {
    public UnsupportedTypeException(String message) {
        super(message);
    }
}
