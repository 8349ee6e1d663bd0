package com.evdedex.infra.network.http;

/** An HTTP answer that is not a success: h is its status code, the message its body. */
public final class HttpException extends Exception {

    public final int h;

    public HttpException(int h, String body) {
        super(body);
        this.h = h;
    }
}
