/*
 * Drains the job list in first-in, first-out order on whichever thread calls process.
 */
package processing;

import java.util.LinkedList;

import executors.JobExecutor;

/**
 * Keeps jobs until they are processed; androidx.activity.c_2 kind 5 hands the processing to the
 * executor's background thread, where the jobs run in the order they came.
 */
public final class JobProcessor {

    public final JobExecutor executor;
    public final LinkedList<Runnable> jobs = new LinkedList<>();

    public JobProcessor(JobExecutor executor) {
        this.executor = executor;
    }

    public void process() {
        Runnable job;
        // Each job is taken under the lock but run outside it, so jobs added during processing
        // also run. The loop ends the first time the list is empty.
        while ((job = poll()) != null) {
            job.run();
        }
    }

    private synchronized Runnable poll() {
        return jobs.poll();
    }
}
