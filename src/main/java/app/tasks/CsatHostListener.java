/*
 * Starts a ConfigRequest to the "leCdnDomain" for the brand. Its answer goes to a
 * MultiTaskCallback of type 0 rather than straight to taskListener, so this class never ends the
 * step itself. retryHandler posts on the main thread, and pendingTask holds the request so it can
 * be run again.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import accounts.AccountsController;
import app.connection.ConnectionParams;
import app.network.ConfigRequest;
import infra.Task;
import services.ServiceProvider;

/**
 * Connection step that asks the tag service whether the brand's account sends automatic messages
 * (MultiTaskCallback type 0 hears the answer). An answer that is not ready yet is asked for again
 * (pendingTask) on retryHandler.
 */
public class CsatHostListener extends BaseTask {

    public final ServiceProvider.ParamsCache cache;
    public final AccountsController accountsController;
    public final String brandId;
    public int retryCount;
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    public Task pendingTask;

    public CsatHostListener(ServiceProvider.ParamsCache cache) {
        this.cache = cache;
        // The params cache also acts as the AccountsController, so both fields refer to the same
        // object.
        this.accountsController = cache;
        this.brandId = cache.brandId;
    }

    @Override
    public void execute() {
        // Marks when the tag request started, for timing its answer.
        app.util2.CommonUtils.lptagStartTime = System.currentTimeMillis();
        ConnectionParams params = cache.get();
        // Each execute starts the retry count again from zero.
        retryCount = 0;
        pendingTask = new ConfigRequest(params.domains.get("leCdnDomain"), params.brandId, null, new MultiTaskCallback(this, 0));
        pendingTask.execute();
    }
}
