/*
 * Only holds a listener; callback stays null until something sets it.
 */
package handlers;

import app.tasks.TaskListener;

/** Handles a request's answer; callback hears when it is handled (androidx.activity.c_2 kind 26). */
public final class ResponseHandler {

    public TaskListener callback;
}
