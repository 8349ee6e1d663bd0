/*
 * Connection step that sends an AuthRequest to the "idp" domain with the cached parameters. On
 * success it writes the token into the shared ConnectionParams and hands those parameters to the
 * running MessagingController. On failure it maps the request's failureReason to a task error.
 * Log-state events of the request go to a LogUploader aimed at the "eventManager" domain.
 */
package app.tasks;

import app.connection.ConnectionParams;
import app.messaging.AuthStateListener;
import app.messaging.LogUploader;
import app.network.AuthRequest;
import chatauth.ChatAuthType;
import errors.ErrorCode;
import infra.Infra;
import infra.ResultCallback;
import messaging.MessagingController;
import model.FailureReason;
import services.ServiceProvider;

/**
 * Connection step that authenticates the visitor at the brand's identity provider and keeps the
 * token; an expired guest or auth code is reported with its own error code.
 */
public class AuthTask extends BaseTask {

    public final ServiceProvider.ParamsCache cache;

    public AuthTask(ServiceProvider.ParamsCache cache) {
        this.cache = cache;
    }

    @Override
    public void execute() {
        ConnectionParams params = cache.get();
        // The one-element array lets the anonymous callback reach the request it belongs to, whose
        // failureReason is only known after the request has failed.
        AuthRequest[] request = new AuthRequest[1];
        request[0] = new AuthRequest(Infra.instance.appContext, params.brandId, params.domains.get("idp"),
                ChatAuthType.valueOf(params.authType), params.authCode, null, new ResultCallback() {
            @Override
            public void onSuccess(Object token) {
                // params is the object held by the cache, so later steps that read the cache see
                // this token.
                params.token = (String) token;
                // When no controller is running, only the cache keeps the token.
                if (MessagingController.instance != null) {
                    MessagingController.instance.connection = params;
                }
                taskListener.onSuccess();
            }

            @Override
            public void onError(Throwable error) {
                // Token-expired and user-expired failures get their own error codes. Any other
                // failure goes through fail and is reported as UNAVAILABLE.
                if (request[0].failureReason == FailureReason.TOKEN_EXPIRED) {
                    taskListener.onError(ErrorCode.TOKEN_EXPIRED, (Exception) error);
                } else if (request[0].failureReason == FailureReason.USER_EXPIRED) {
                    taskListener.onError(ErrorCode.USER_EXPIRED, (Exception) error);
                } else {
                    fail(error);
                }
            }
        });
        // Step-up support and the state listener are set before start, so the request uses them
        // from its first call.
        request[0].stepUpSupported = true;
        logs.LogPreferences logs = new logs.LogPreferences();
        // The log preferences must be initialised with the app context before the LogUploader
        // reads them.
        logs.initPreferences(Infra.instance.appContext);
        request[0].stateListener = new AuthStateListener(new LogUploader(logs, params.brandId, params.domains.get("eventManager")));
        request[0].start();
    }
}
