package app.tasks;

import services.ServiceProvider;

/** Connection step that sends the app's description to the session. */
public class SessionConfigTask extends BaseTask {

    public final ServiceProvider.ParamsCache cache;
    public final String appInfo;

    public SessionConfigTask(ServiceProvider.ParamsCache cache, String appInfo) {
        this.cache = cache;
        this.appInfo = appInfo;
    }
}
