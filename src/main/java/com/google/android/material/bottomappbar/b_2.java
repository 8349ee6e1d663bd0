/*
 * Adapts one object to three uses, picked by the constructor: an IntentFilter built up through b,
 * a JSONArray of metadata, or an HttpRequest that the OkHttp callbacks report to. Which methods
 * work depends on what h holds, not on kind. So b needs the first constructor, and onFailure and
 * onResponse need the third; otherwise their cast throws ClassCastException.
 */
package com.google.android.material.bottomappbar;

import android.content.IntentFilter;
import android.os.Bundle;

/**
 * A holder chosen by kind. Kinds 26 and 27 build an IntentFilter (h) action by action; Infra keeps the
 * intent filter of its in-app broadcasts in one (actionFilter). Kind 29 hears the answer of a
 * messaging HTTP request (h): the body of a 2xx, else an HttpException with the status code.
 */
public final class b_2 implements okhttp3.Callback {

    public final int kind;
    public final Object h;

    public b_2(int kind, Object value) {
        this.kind = kind;
        this.h = new IntentFilter();
    }

    /** Kind 25 holds the metadata of a welcome message (h, a JSONArray). */
    public b_2(org.json.JSONArray metadata, int kind) {
        this.kind = kind;
        this.h = metadata;
    }

    public b_2(http.HttpRequest request, int kind) {
        this.kind = kind;
        this.h = request;
    }

    @Override
    public void onFailure(okhttp3.Call call, java.io.IOException e) {
        ((http.HttpRequest) h).onError(e);
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
        http.HttpRequest request = (http.HttpRequest) h;
        // The body is read to the end before the status is checked, so an error carries the
        // server's text; a missing body becomes "".
        String body = response.body() == null ? "" : response.body().string();
        // isSuccessful covers codes 200 to 299. For example, a 404 with body "x" reaches onError
        // as HttpException(404, "x").
        if (!response.isSuccessful()) {
            request.onError(new com.evdedex.infra.network.http.HttpException(response.code(), body));
        } else if (request.callback != null) {
            request.callback.onSuccess(body);
        }
    }

    public b_2 b(String action) {
        ((IntentFilter) h).addAction(action);
        // Returns itself so that actions can be chained, as in new b_2(k, v).b("A").b("B").
        return this;
    }

    /** A push's data asks for a shown notification when its "e" flag is "1", under either key. */
    public static boolean u(Bundle data) {
        // getString gives null for an absent key, and "1".equals(null) is false, so a missing flag
        // reads as no. For example, a bundle holding only "gcm.notification.e" = "1" gives true.
        return "1".equals(data.getString("gcm.n.e")) || "1".equals(data.getString("gcm.notification.e"));
    }
}
