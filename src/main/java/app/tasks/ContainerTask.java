/*
 * Sets fullFlowRequired on the cached connection params from the brand's stored flag, then reports
 * success at once.
 */
package app.tasks;

import android.content.Context;

import prefs.Preferences;
import services.ServiceProvider;

/** Connection step that loads the brand's stored connection state (whether the full flow is due). */
public class ContainerTask extends BaseTask {

    public final Context context;
    public final ServiceProvider.ParamsCache cache;
    public final String brandId;

    public ContainerTask(Context context, ServiceProvider.ParamsCache cache, String brandId) {
        this.context = context;
        this.cache = cache;
        this.brandId = brandId;
    }

    @Override
    public void execute() {
        // With nothing stored for the brand the default is true, so the full connection flow runs.
        cache.get().fullFlowRequired = Preferences.getInstance().getBoolean("full_connection_flow_required_key", brandId, true);
        taskListener.onSuccess();
    }
}
