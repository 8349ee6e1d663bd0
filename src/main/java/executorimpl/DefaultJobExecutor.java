/*
 * Passes each job unchanged to AppUtils.runOnBackground, which decides the threading.
 */
package executorimpl;

import app.util.AppUtils;
import executors.JobExecutor;

/** Runs each job on the app's background pool. */
public final class DefaultJobExecutor implements JobExecutor {

    @Override
    public void executeOnBackgroundThread(Runnable job) {
        AppUtils.runOnBackground(job);
    }
}
