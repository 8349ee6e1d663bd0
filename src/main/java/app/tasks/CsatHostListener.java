package app.tasks;

import app.connection.ConnectionParams;
import app.network.ConfigRequest;
import infra.ResultCallback;
import services.ServiceProvider;

/** Connection step that fetches the brand's tag configuration (taglets) and keeps it. */
public class CsatHostListener extends BaseTask {

    public final ServiceProvider.ParamsCache cache;

    public CsatHostListener(ServiceProvider.ParamsCache cache) {
        this.cache = cache;
    }

    @Override
    public void execute() {
        app.util2.CommonUtils.lptagStartTime = System.currentTimeMillis();
        ConnectionParams params = cache.get();
        new ConfigRequest(params.domains.get("leCdnDomain"), params.brandId, null, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                params.taglets = (String) result;
                taskListener.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                fail(error);
            }
        }).execute();
    }
}
