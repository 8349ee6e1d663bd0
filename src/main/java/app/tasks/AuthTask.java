package app.tasks;

import services.ServiceProvider;

/** Connection step that authenticates the visitor. */
public class AuthTask extends BaseTask {

    public final ServiceProvider.ParamsCache cache;

    public AuthTask(ServiceProvider.ParamsCache cache) {
        this.cache = cache;
    }
}
