/*
 * Keeps one untyped controller reference, which callers must cast.
 */
package controllers;

/** Helper bound to one controller (a Controller or the MessagingController). */
public final class ControllerHelper {

    public final Object controller;

    public ControllerHelper(Object controller) {
        this.controller = controller;
    }
}
