package dispatch;

import http.HttpRequest;

/**
 * Sends the messaging layer's requests in the background through the HTTP handler
 * (androidx.activity.c_2 kind 17); the request's callback hears the answer (the body of a 2xx,
 * else an HttpException with the status code).
 */
public final class HttpDispatcher {

    public static void send(final HttpRequest request) {
        new androidx.activity.c_2(request, 17).run();
    }
}
