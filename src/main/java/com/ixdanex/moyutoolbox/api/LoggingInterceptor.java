/*
 * OkHttp interceptor that logs each request's URL, method, headers and body before passing it on.
 * It then logs the response URL, the round-trip time and the response headers.
 */
package com.ixdanex.moyutoolbox.api;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class LoggingInterceptor implements Interceptor {
    private static final Logger logger = Logger.getLogger(LoggingInterceptor.class.getName());

    @Override // okhttp3.Interceptor
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Logger log = logger;
        log.info(String.format("LoggingInterceptor-Sending request: %s %s", request.url(), request.method()));
        log.info(String.format("LoggingInterceptor-Request headers: %s", request.headers()));
        // This prints the RequestBody object's string form, not its content, so the body is not
        // read here.
        log.info(String.format("LoggingInterceptor-Request body: %s", request.body()));
        long nanoTime = System.nanoTime();
        Response proceed = chain.proceed(request);
        // Nanoseconds become milliseconds: 12,345,678 ns gives 12.345678, which %.1f prints as
        // 12.3ms.
        double elapsedMs = (System.nanoTime() - nanoTime) / 1000000.0d;
        Object[] args = new Object[3];
        // Uses the request carried by the response, which can differ from the one logged above if
        // a later interceptor rewrote it.
        args[0] = proceed.request().url();
        args[1] = Double.valueOf(elapsedMs);
        args[2] = proceed.headers();
        log.info(String.format("Received response for %s in %.1fms%n%s", args));
        return proceed;
    }
}
