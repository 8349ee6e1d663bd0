/*
 * Each execute() picks its request by step number. Each outcome goes to the inherited taskListener
 * on success, or to fail with the error. Steps 0 and 1 build their host from the "pusher" entry of
 * the domains map that step 2 stores in the cached parameters, so step 2's lookup has to come
 * before them.
 */
package app.tasks;

import java.util.HashMap;

import app.connection.ConnectionParams;
import app.messaging.MessagingTask;
import app.network.ConfigRequest;
import app.network.PushRequest;
import infra.Infra;
import infra.ResultCallback;
import services.ServiceProvider;

/**
 * A numbered connection step, for a brand's cached parameters or for a brand id: step 2 looks up
 * the brand's service domains; once connected, step 0 registers the visitor for push and step 1
 * reads the visitor's unread count (badge counter); the others have no request of their own.
 */
public class StepTask extends BaseTask {

    public final ServiceProvider.ParamsCache cache;
    public final String brandId;
    public final int step;

    /**
     * Cache form, which steps 0, 1 and 2 need because each of them reads cache.get().
     */
    public StepTask(ServiceProvider.ParamsCache cache, int step) {
        this.cache = cache;
        this.brandId = null;
        this.step = step;
    }

    public StepTask(String brandId, int step) {
        this.cache = null;
        this.brandId = brandId;
        this.step = step;
    }

    @Override
    public void execute() {
        if (step == 2) {
            // Marks the start of the lookup, and both outcomes below call logCsdsTaskTime before
            // they report.
            app.util2.CommonUtils.csdsStartTime = System.currentTimeMillis();
            ConnectionParams params = cache.get();
            String url = "https://" + Infra.instance.appContext.getString(com.evtario.sportpesa.casino.tz.R.string.chat_csds_domain)
                    + "/api/account/" + params.brandId + "/service/baseURI.json?version=1.0";
            da.e_2 request = new da.a_2(url);
            // b_2 sends it off the main thread and hands the outcome back on the main thread,
            // through MessagingTask, to the handler below.
            request.f = new MessagingTask(new j2.d_2(new infra.d_2() {
                @Override
                public void a(Object domains) {
                    app.util2.CommonUtils.logCsdsTaskTime();
                    // The result is cast unchecked to the host map, and the later steps and
                    // SessionConfigTask read their hosts from here.
                    params.domains = (HashMap<String, String>) domains;
                    taskListener.onSuccess();
                }

                @Override
                public void onError(Throwable error) {
                    app.util2.CommonUtils.logCsdsTaskTime();
                    fail(error);
                }
            }), url, 2);
            ba.b_2.a(request);
        } else if (step == 0) {
            ConnectionParams params = cache.get();
            // Push registration goes to the brand's push URL on the "pusher" host, with the
            // visitor token, this app's package name, "android" and the auth type.
            PushRequest request = new PushRequest("https://" + params.domains.get("pusher") + "/api/account/" + params.brandId + "/push",
                    params.token, Infra.instance.appContext.getPackageName(), "android", params.authType, null);
            request.mode = 1;
            request.callback = new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    taskListener.onSuccess();
                }

                @Override
                public void onError(Throwable error) {
                    fail(error);
                }
            };
            request.execute();
        } else if (step == 1) {
            ConnectionParams params = cache.get();
            new ConfigRequest("https://" + params.domains.get("pusher") + "/api/account/" + params.brandId + "/badge", params.token, null,
                    new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The badge is stored as a string on the shared parameters before success is
                    // reported, so the listener can already read it.
                    params.badge = (String) result;
                    taskListener.onSuccess();
                }

                @Override
                public void onError(Throwable error) {
                    fail(error);
                }
            }, 0).execute();
        } else {
            // Any other step number runs BaseTask's own execute.
            super.execute();
        }
    }
}
