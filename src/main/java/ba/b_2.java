/*
 * A static helper: a() or b() schedules the request on one background thread, send() does the HTTP
 * exchange, and the outcome is posted to request.f on the main looper.
 */
package ba;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import da.e_2;
import logging.Logger2;

/**
 * Sends the messaging code's HTTP requests on a background thread. The request's callback hears
 * the response body (2xx) or the failure, on the main thread.
 */
public final class b_2 {

    /**
     * A single thread, so requests go out one at a time in the order they fall due.
     */
    private static final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void a(e_2 request) {
        // The same as b with no delay.
        b(request, 0);
    }

    /** Sends the request after delayMs. */
    public static void b(e_2 request, long delayMs) {
        executor.schedule(() -> send(request), delayMs, TimeUnit.MILLISECONDS);
    }

    private static void send(e_2 request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
            connection.setRequestMethod(request.method);
            // One timeout bounds both connecting and reading.
            connection.setConnectTimeout(request.timeoutMs);
            connection.setReadTimeout(request.timeoutMs);
            if (request.authorization != null) {
                connection.setRequestProperty("Authorization", request.authorization);
            }
            // A non-null body b is sent as UTF-8 JSON, which makes the request carry output.
            if (request.b != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.b.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Below 400 the body comes from the input stream and otherwise from the error stream,
            // which may be null and then yields an empty body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String body = in == null ? "" : read(in);
            connection.disconnect();
            // Only 2xx counts as success, so a 3xx that reaches here fails just like a 4xx or 5xx.
            if (code >= 200 && code < 300) {
                mainHandler.post(() -> request.f.a(body));
            } else {
                // For example, a 404 with body "nope" fails with the message "HTTP 404 body:nope".
                Exception error = new Exception("HTTP " + code + " body:" + body);
                mainHandler.post(() -> request.f.onError(error));
            }
        } catch (Exception e) {
            // Network, timeout and URL errors are logged with the method and URL, then reach the
            // callback just like HTTP failures.
            Logger2.warn("HttpRequest", request.method + " " + request.url + " failed: " + e);
            mainHandler.post(() -> request.f.onError(e));
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        // Copies in 8 KB chunks until the end of the stream, then closes the stream and decodes
        // the whole body as UTF-8.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
