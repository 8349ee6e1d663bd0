/*
 * Fetches the site settings using the inherited fetcher fields, and reports the end through a
 * MultiTaskCallback of type 4.
 */
package app.tasks;

import app.connection.ConnectionParams;
import app.network.ConfigRequest;
import services.ServiceProvider;

/** Connection step that fetches the account's site settings (account properties). */
public class SessionConfigTask extends SiteSettingsFetcherTask {

    public final ServiceProvider.ParamsCache cache;
    public final String appInfo;

    public SessionConfigTask(ServiceProvider.ParamsCache cache, String appInfo) {
        // The same cache goes up as the fetcher's first argument, together with its brandId.
        super(cache, cache.brandId);
        this.cache = cache;
        this.appInfo = appInfo;
    }

    @Override
    public void execute() {
        app.util2.CommonUtils.siteSettingsStartTime = System.currentTimeMillis();
        ConnectionParams params = cache.get();
        // The config host is the "acCdnDomain" entry of the domains map, which StepTask's step 2
        // stores into the cached parameters.
        new ConfigRequest(params.domains.get("acCdnDomain"), params.brandId, null, new MultiTaskCallback(this, 4), 2).execute();
    }
}
