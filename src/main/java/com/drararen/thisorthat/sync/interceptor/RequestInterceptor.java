/*
 * Wraps each OkHttp call with two lines to the ResponseLogger given at construction: method and
 * URL before proceeding, then status code, URL and elapsed time after.
 */
package com.drararen.thisorthat.sync.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request and the status and time of its response through the given logger.
 */
public class RequestInterceptor implements Interceptor {

    private final ResponseLogger logger;

    public RequestInterceptor(ResponseLogger logger) {
        this.logger = logger;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logger.log("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        // If proceed throws, the exception passes on and no response line is logged.
        Response response = chain.proceed(request);
        // Integer division truncates, so 2,999,999 ns elapsed logs as 2ms.
        long tookMs = (System.nanoTime() - start) / 1000000;
        logger.log("<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)");
        return response;
    }
}
