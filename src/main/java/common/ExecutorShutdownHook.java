/*
 * Stops one named executor in two stages: a graceful shutdown with a two-second wait, then
 * shutdownNow if tasks remain or the wait is interrupted.
 */
package common;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The shutdown hook of a named executor: it stops the executor, waits up to 2 seconds for the
 * running task, then interrupts it.
 */
public final class ExecutorShutdownHook implements Runnable {

    public final String name;
    public final ExecutorService executor;

    public ExecutorShutdownHook(String name, ExecutorService executor) {
        this.name = name;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            executor.shutdown();
            // Tasks already queued may still run during the wait; only shutdownNow drops the queue
            // and interrupts the workers.
            if (!executor.awaitTermination(2, TimeUnit.SECONDS)) {
                Log.d("Executors", name + " did not shut down in time; forcing shutdown");
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            // An interrupted wait skips the rest of the wait and forces shutdown at once.
            executor.shutdownNow();
        }
    }
}
