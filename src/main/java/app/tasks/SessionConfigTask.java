package app.tasks;

import app.connection.ConnectionParams;
import app.network.ConfigRequest;
import infra.ResultCallback;
import services.ServiceProvider;

/** Connection step that fetches the account's configuration (account properties) and keeps it. */
public class SessionConfigTask extends BaseTask {

    public final ServiceProvider.ParamsCache cache;
    public final String appInfo;

    public SessionConfigTask(ServiceProvider.ParamsCache cache, String appInfo) {
        this.cache = cache;
        this.appInfo = appInfo;
    }

    @Override
    public void execute() {
        app.util2.CommonUtils.siteSettingsStartTime = System.currentTimeMillis();
        ConnectionParams params = cache.get();
        new ConfigRequest(params.domains.get("acCdnDomain"), params.brandId, null, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                params.accountProperties = (String) result;
                taskListener.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                fail(error);
            }
        }, 2).execute();
    }
}
