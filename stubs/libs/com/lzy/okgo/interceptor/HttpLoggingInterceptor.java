// Stand-in for OkGo 3's HttpLoggingInterceptor: logs each request and response with java.util.logging.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Logger;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

public class HttpLoggingInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final Logger logger;
    private volatile Level printLevel = Level.NONE;
    private volatile java.util.logging.Level colorLevel = java.util.logging.Level.INFO;

    public HttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Level level = printLevel;
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        boolean headers = level == Level.HEADERS || level == Level.BODY;
        StringBuilder out = new StringBuilder("--> " + request.method() + " " + request.url());
        RequestBody body = request.body();
        if (headers) {
            appendHeaders(out, request.headers());
            if (body != null && body.contentType() != null) {
                out.append("\nContent-Type: ").append(body.contentType());
            }
        }
        // Prints any non-multipart request body as UTF-8 text, whereas OkGo's interceptor prints
        // only text-like bodies and marks others as binary and omitted.
        if (level == Level.BODY && body != null) {
            MediaType type = body.contentType();
            if (type != null && "multipart".equals(type.type())) {
                out.append("\n(multipart body, ").append(body.contentLength()).append(" bytes)");
            } else {
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                out.append("\n").append(buffer.readUtf8());
            }
        }
        logger.log(colorLevel, out.toString());

        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            logger.log(colorLevel, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long ms = (System.nanoTime() - start) / 1000000L;
        out = new StringBuilder("<-- " + response.code() + " " + response.message() + " "
                + response.request().url() + " (" + ms + "ms)");
        if (headers) {
            appendHeaders(out, response.headers());
        }
        // The response body is peeked up to 1 MiB and printed whatever its type, where OkGo's
        // interceptor prints only text-like response bodies.
        if (level == Level.BODY && response.body() != null) {
            out.append("\n").append(response.peekBody(1024 * 1024L).string());
        }
        logger.log(colorLevel, out.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder out, Headers headers) {
        for (int i = 0; i < headers.size(); i++) {
            out.append("\n").append(headers.name(i)).append(": ").append(headers.value(i));
        }
    }
}
