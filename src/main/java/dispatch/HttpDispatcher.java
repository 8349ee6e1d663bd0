package dispatch;

import android.util.Pair;

import com.evdedex.infra.network.http.HttpException;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import http.HttpMethod;
import http.HttpRequest;
import logging.Logger2;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CertificatePinner;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the messaging layer's requests in the background; the request's callback hears the answer
 * (the body of a 2xx, else an HttpException with the status code). The pins given are applied to
 * the request's host.
 */
public final class HttpDispatcher {

    public static void send(final HttpRequest request) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (request.timeoutMillis > 0) {
            client.connectTimeout(request.timeoutMillis, TimeUnit.MILLISECONDS);
            client.readTimeout(request.timeoutMillis, TimeUnit.MILLISECONDS);
            client.writeTimeout(request.timeoutMillis, TimeUnit.MILLISECONDS);
        }
        Request.Builder builder = new Request.Builder().url(request.url);
        for (Pair<String, String> header : request.headers) {
            builder.addHeader(header.first, header.second);
        }
        if (request.method == HttpMethod.POST) {
            builder.post(RequestBody.create(MediaType.get("application/json; charset=utf-8"), String.valueOf(request.body)));
        }
        if (request.pinningKeys != null) {
            CertificatePinner.Builder pins = new CertificatePinner.Builder();
            for (Object key : request.pinningKeys) {
                pins.add(builder.build().url().host(), (String) key);
            }
            client.certificatePinner(pins.build());
        }
        client.build().newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger2.warn("HttpDispatcher", request.method + " " + request.url + " failed: " + e);
                request.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                if (!response.isSuccessful()) {
                    request.onError(new HttpException(response.code(), body));
                } else if (request.callback != null) {
                    request.callback.onSuccess(body);
                }
            }
        });
    }
}
