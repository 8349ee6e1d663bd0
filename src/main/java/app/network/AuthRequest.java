/*
 * Sends one identity-provider POST per leg. start chooses between a step-up, in which the guest
 * leg goes first, and a single request of the visitor's own type. Each POST carries a
 * ResponseHandler bound to this object and that leg's type. onTokenReceived, notifyFailure and
 * onTokenExpired are what reach callback, and the guest token is read fresh from PreferencesStore
 * on every use.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;

import com.evdedex.infra.network.http.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import chatauth.ChatAuthType;
import dispatch.HttpDispatcher;
import http.HttpPostRequest;
import infra.ResultCallback;
import logging.Logger2;
import model.FailureReason;
import requestbody.JsonBody;
import storage.PreferencesStore;

/**
 * Authenticates the visitor at the brand's identity provider: a guest (UN_AUTH) by the guest token
 * it keeps, a signed-in visitor (AUTH) by the app's auth code. A guest without a token first gets
 * one and then authenticates with it (the unauth refresh); with step-up, a signed-in visitor who was
 * a guest refreshes the guest token first. The callback hears the token, or the failure
 * (failureReason tells why); stateListener hears the visitor become authenticated.
 */
public class AuthRequest {

    public final Context context;
    public final String brandId;
    public final String idpDomain;
    public final ChatAuthType authType;
    public final String authCode;
    public final List pins;
    public final ResultCallback callback;
    /**
     * Optional; when it is null, a received token reaches only callback.
     */
    public w8.b_2 stateListener;
    /**
     * Set only by notifyFailure, so it is null until a request fails.
     */
    public FailureReason failureReason;
    public boolean refreshingUnAuthToken;
    public boolean stepUpInProgress;
    /**
     * Defaults to false, and the constructor leaves it false; it must be set before start for a
     * step-up to happen.
     */
    public boolean stepUpSupported;

    public AuthRequest(Context context, String brandId, String idpDomain, ChatAuthType authType, String authCode,
            List pins, ResultCallback callback) {
        this.context = context;
        this.brandId = brandId;
        this.idpDomain = idpDomain;
        this.authType = authType;
        this.authCode = authCode;
        this.pins = pins;
        this.callback = callback;
    }

    public void start() {
        // For example, AUTH with step-up supported and a stored guest token sends the UN_AUTH leg
        // and returns. Without a stored token, the flow falls through to a plain AUTH request.
        if (authType == ChatAuthType.AUTH && stepUpSupported && !TextUtils.isEmpty(getUnAuthToken())) {
            stepUpInProgress = true;
            sendRequest(buildRequest(ChatAuthType.UN_AUTH));
            return;
        }
        // True only for a guest with no stored token; a signed-in visitor always leaves it false.
        refreshingUnAuthToken = authType == ChatAuthType.UN_AUTH && TextUtils.isEmpty(getUnAuthToken());
        sendRequest(buildRequest(authType));
    }

    public HttpPostRequest buildRequest(ChatAuthType type) {
        HttpPostRequest request = new HttpPostRequest("https://" + idpDomain + "/api/account/" + brandId
                + "/app/default/authenticate");
        JSONObject body = new JSONObject();
        try {
            // The body is {"type":"AUTH","authCode":...} for AUTH, otherwise
            // {"type":"UN_AUTH","id":...} with the stored guest token or an empty string.
            body.put("type", type.name());
            if (type == ChatAuthType.AUTH) {
                body.put("authCode", authCode);
            } else {
                body.put("id", TextUtils.isEmpty(getUnAuthToken()) ? "" : getUnAuthToken());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        request.body = new JsonBody(body, 1);
        request.pinningKeys = pins;
        // 30000 ms, so the request times out after thirty seconds.
        request.timeoutMillis = 30000;
        // The handler gets this leg's type, not authType, so during a step-up it knows it answered
        // the guest leg.
        request.callback = new ResponseHandler(this, type, request, 0);
        return request;
    }

    public void sendRequest(HttpPostRequest request) {
        Logger2.debug("AuthRequest", "sendRequest " + request.body);
        HttpDispatcher.send(request);
    }

    public String getUnAuthToken() {
        PreferencesStore store = PreferencesStore.Companion.getInstance(context);
        // The key joins "lp_unauth_token" with brandId, so each brand keeps its own guest token;
        // when none is stored the result is null.
        return store.preferences.getString(store.keyFor("lp_unauth_token", brandId), null);
    }

    public static void storeUnAuthToken(AuthRequest request, String token) {
        PreferencesStore store = PreferencesStore.Companion.getInstance(request.context);
        // apply writes to disk in the background, but the in-memory value changes at once, so a
        // following getUnAuthToken already sees it.
        store.preferences.edit().putString(store.keyFor("lp_unauth_token", request.brandId), token).apply();
    }

    public static void onTokenReceived(AuthRequest request, String token) {
        // This checks the visitor's type, not the leg's, so a token from a step-up's guest leg is
        // not stored here.
        if (request.authType == ChatAuthType.UN_AUTH) {
            storeUnAuthToken(request, token);
        }
        if (request.stateListener != null) {
            // The listener hears NOT_AUTHENTICATED turn into AUTHENTICATED. It gets the
            // lower-cased type and brand (for example "un_auth:" plus brandId), the token and its
            // own copy of pins.
            request.stateListener.a(g9.a_2.NOT_AUTHENTICATED, g9.a_2.AUTHENTICATED, null,
                    new x9.a_2(request.authType.name().toLowerCase() + ":" + request.brandId, token,
                            request.pins == null ? null : new ArrayList(request.pins)));
        }
        request.callback.onSuccess(token);
    }

    public void notifyFailure(Exception exception, FailureReason reason) {
        // Recorded before callback hears the error, so the callback can already read why it
        // failed.
        failureReason = reason;
        callback.onError(exception);
    }

    /** The error code in the identity provider's answer ({"code":...}), or null. */
    public Integer parseErrorCode(HttpException exception) {
        try {
            // The message must be JSON with an integer "code". For example {"code":401} gives 401,
            // while a missing message, non-JSON text or an absent code gives null.
            return new JSONObject(exception.getMessage()).getInt("code");
        } catch (Exception e) {
            return null;
        }
    }

    /** The app's auth code has expired: it must give a new one. */
    public void onTokenExpired(Exception exception) {
        notifyFailure(exception, FailureReason.TOKEN_EXPIRED);
    }
}
