/*
 * Checked exception for a failed HTTP response that carries the status code beside the body it
 * uses as its message.
 */
package com.evdedex.infra.network.http;

/** An HTTP answer that is not a success: its status code, the message its body. */
public final class HttpException extends Exception {

    public final int statusCode;

    public HttpException(int statusCode, String body) {
        super(body);
        this.statusCode = statusCode;
    }
}
