package app.network;

import chatauth.ChatAuthType;
import dispatch.HttpDispatcher;
import http.HttpPostRequest;
import http.HttpRequest;
import infra.ResultCallback;
import infra.Task;
import logging.Logger2;
import requestbody.JsonBody;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * mode is not set by the constructor: the caller sets it (the connection's registration step sets
 * 1, a registration; 3 removes a signed-in visitor's registration with a soft delete).
 */
public final class PushRequest implements Task {
    public String url;
    public String lpid;
    public String appId;
    public String platform;
    public String type;
    public ResultCallback callback;
    public int mode;
    public List headers;

    public PushRequest(String url, String lpid, String appId, String platform, String type, List headers) {
        this.url = url;
        this.lpid = lpid;
        this.appId = appId;
        this.platform = platform;
        this.type = type;
        this.headers = headers;
    }

    @Override
    public final void execute() {
        JSONObject pushJso = new JSONObject();
        try {
            pushJso.put("appId", appId);
            pushJso.put("lpid", lpid);
            pushJso.put("platform", platform);
            boolean softDelete = false;
            // softDelete is true only when mode is 3 and type equals ChatAuthType.AUTH's name. Every
            // other case sends false.
            if (mode == 3) {
                softDelete = Objects.equals(type, ChatAuthType.AUTH.name());
            }
            pushJso.put("softDelete", softDelete);
        } catch (JSONException ignored) {
        }

        HttpRequest request = new HttpPostRequest(url);
        JsonBody body = new JsonBody(pushJso, 1);
        request.body = body;
        request.pinningKeys = headers;

        Logger2.instance.info("PushRequest", "Pusher url " + url);
        Logger2.instance.debug("PushRequest", "pusherJson " + pushJso.toString());
        Logger2.instance.debug("PushRequest", "pusherJson body " + body.toString());

        request.callback = new RequestResultHandler(this, 5);
        HttpDispatcher.send(request);
    }
}
