package app.tasks;

import android.content.Context;

import services.ServiceProvider;

/** Connection step that loads the brand's stored connection state. */
public class ContainerTask extends BaseTask {

    public final Context context;
    public final ServiceProvider.ParamsCache cache;
    public final String brandId;

    public ContainerTask(Context context, ServiceProvider.ParamsCache cache, String brandId) {
        this.context = context;
        this.cache = cache;
        this.brandId = brandId;
    }
}
