// Stand-in for the performance monitor's OkHttp hook (com.google.firebase.perf.network): the registry reached here has
// no build of the performance library.
package com.google.firebase.perf.network;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * It would time the call; here the call is only sent.
 */
public final class FirebasePerfOkHttpClient {

    public static void enqueue(Call call, Callback callback) {
        call.enqueue(callback);
    }
}
