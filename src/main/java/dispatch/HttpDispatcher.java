package dispatch;

import com.evdedex.infra.network.http.HttpException;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import http.HttpRequest;
import logging.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Sends the messaging layer's requests in the background; the request's callback hears the answer. */
public final class HttpDispatcher {

    public static void send(final HttpRequest request) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (request.timeout > 0) {
            client.callTimeout(request.timeout, TimeUnit.MILLISECONDS);
        }
        Request.Builder builder = new Request.Builder().url(request.url);
        for (Map.Entry<String, String> header : request.headers.entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if ("POST".equals(request.method)) {
            builder.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), String.valueOf(request.body)));
        }
        client.build().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.warn("HttpDispatcher", request.method + " " + request.url + " failed: " + e);
                if (request.callback != null) {
                    request.callback.onError(e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (request.callback == null) {
                    return;
                }
                if (response.isSuccessful()) {
                    request.callback.onSuccess(body);
                } else {
                    request.callback.onError(new HttpException(response.code(), body));
                }
            }
        });
    }
}
