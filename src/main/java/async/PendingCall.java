/*
 * Both runnables run in order on the caller's thread, and onComplete is skipped when it is null or
 * when work throws.
 */
package async;

/** Work on a store that start() runs; onComplete runs after it. */
public final class PendingCall {

    public final Runnable work;
    public Runnable onComplete;

    public PendingCall(Runnable work) {
        this.work = work;
    }

    public void start() {
        work.run();
        if (onComplete != null) {
            onComplete.run();
        }
    }
}
