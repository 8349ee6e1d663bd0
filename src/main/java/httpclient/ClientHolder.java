/*
 * One OkHttpClient in a public static field, created at class load and replaceable.
 */
package httpclient;

import okhttp3.OkHttpClient;

/** The HTTP client the messaging requests share; each request (androidx.activity.c_2 kind 17) builds the next one from it. */
public final class ClientHolder {

    public static OkHttpClient client = new OkHttpClient();
}
