/*
 * One method through which the layer hands off its background jobs.
 */
package executors;

/** Runs the messaging layer's jobs. */
public interface JobExecutor {

    void executeOnBackgroundThread(Runnable job);
}
