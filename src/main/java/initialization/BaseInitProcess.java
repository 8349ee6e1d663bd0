/*
 * Subclasses supply the step's ProcessHandle and its work in init(); LiveChat builds one as an
 * anonymous class.
 */
package initialization;

import process.ProcessHandle;

/** One step of the live chat's initialisation: it does its own setup in init(), then hands on. */
public abstract class BaseInitProcess {

    public abstract ProcessHandle getProcessHandle();

    public abstract void init();
}
