// Stand-in for the crash reporting SDK's controller, which no registry serves.
package crashreports;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Keeps crash reports until they are sent or deleted. No report server can be had, so a sent
 * report moves to sent, and each analytics event it would log is kept in events.
 */
public class ReportController {
    public final List<String> unsent = new ArrayList<>();
    public final List<String> sent = new ArrayList<>();
    public final List<String> events = new ArrayList<>();

    public Task<Void> logAnalyticsAppExceptionEvent() {
        events.add("_ae");
        return Tasks.forResult(null);
    }

    /** Sends every unsent report on the executor. */
    public Task<Void> sendReports(Executor executor) {
        executor.execute(() -> {
            sent.addAll(unsent);
            unsent.clear();
        });
        return Tasks.forResult(null);
    }

    /** Sends the unsent reports when send is true, else deletes them. */
    public Task<Void> submitAllReports(boolean send) {
        if (send) {
            return sendReports(Runnable::run);
        }
        unsent.clear();
        return Tasks.forResult(null);
    }
}
