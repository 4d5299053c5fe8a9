/*
 * Gives the engine HTTP requests over java.net and a way to learn a file's size. fetchSize checks
 * the local file system first and otherwise sends a HEAD request, which reads Content-Length from
 * the response. UrlRequest runs each exchange on its own daemon thread, stores the status, headers
 * and body on the request, then sets READY or ERROR and calls the request's handler on that worker
 * thread. abort can be called from another thread and only disconnects a connection that is
 * already open.
 */
package com.bralevo.ngm.uicore.platform.tools;

import com.bralevo.ngm.uicore.net.HTTPRequest;
import com.bralevo.utils.concurrent.Callback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The platform's input and output helpers: HTTP requests and file sizes. This default works
 * wherever java.net does (desktop and Android); a platform toolkit may hand in its own.
 */
public class IOTools {

    public enum Ability {
        HTTP_REQUEST, FETCH_SIZE
    }

    /**
     * Always true: this default claims every ability.
     */
    public boolean hasAbility(Ability ability) {
        return true;
    }

    public HTTPRequest createHTTPRequest() {
        return new UrlRequest();
    }

    /** Asks for the size (bytes) of the file at the URL, or of the local file at the path. */
    public void fetchSize(final String url, final Callback<Integer> callback) {
        // The URL string is first tried as a local path; only an existing regular file is measured
        // directly, with no request sent.
        java.io.File file = new java.io.File(url);
        if (file.isFile()) {
            callback.onSuccess((int) file.length());
            return;
        }
        // HEAD asks for headers only, and UrlRequest skips reading a body for HEAD.
        final HTTPRequest request = createHTTPRequest().setUrl(url).setMethod(HTTPRequest.Method.HEAD);
        request.setHandler(new com.bralevo.utils.concurrent.Handler<HTTPRequest>() {
            @Override
            public void handle(HTTPRequest r) {
                // Only READY and ERROR lead to a callback; LOADING and any other state are
                // ignored.
                if (r.getState() == HTTPRequest.State.READY) {
                    String len = r.getResponseHeaders().getFirst("Content-Length");
                    try {
                        // A missing Content-Length reports 0; a value such as " 1024 " is trimmed
                        // and gives 1024, while a non-numeric one goes to onFailure.
                        callback.onSuccess(len == null ? 0 : Integer.parseInt(len.trim()));
                    } catch (NumberFormatException e) {
                        callback.onFailure(e);
                    }
                } else if (r.getState() == HTTPRequest.State.ERROR) {
                    callback.onFailure(r.getException());
                }
            }
        });
        request.send();
    }

    /** An HTTP request over java.net, sent on its own thread. */
    protected static class UrlRequest extends HTTPRequest {

        /**
         * Request headers are kept across sends; response headers are replaced as a whole after
         * each response.
         */
        private final Headers requestHeaders = new MapHeaders(new HashMap<String, List<String>>());
        private Headers responseHeaders = new MapHeaders(new HashMap<String, List<String>>());
        /**
         * Volatile because abort reads it on the caller's thread while the worker thread sets it.
         */
        private volatile HttpURLConnection connection;

        @Override
        public void send(final String data) {
            // LOADING is set on the caller's thread before the worker starts, so it is visible as
            // soon as send returns.
            setState(State.LOADING);
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        HttpURLConnection c = (HttpURLConnection) new URL(getUrl()).openConnection();
                        connection = c;
                        c.setRequestMethod(getMethod().name());
                        // One timeout covers both connecting and reading.
                        c.setConnectTimeout(getTimeout());
                        c.setReadTimeout(getTimeout());
                        for (String key : requestHeaders.getKeys()) {
                            for (String value : requestHeaders.getValues(key)) {
                                c.addRequestProperty(key, value);
                            }
                        }
                        // A body is written only when data is non-null, encoded as UTF-8;
                        // setDoOutput must come before getOutputStream.
                        if (data != null) {
                            c.setDoOutput(true);
                            OutputStream out = c.getOutputStream();
                            out.write(data.getBytes("UTF-8"));
                            out.close();
                        }
                        // getResponseCode completes the exchange, so any connection or I/O failure
                        // ends up in the catch below as ERROR.
                        setStatusCode(c.getResponseCode());
                        Map<String, List<String>> headers = new HashMap<>();
                        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
                            // HttpURLConnection lists the status line under a null key, so it is
                            // left out; the value lists are copied.
                            if (e.getKey() != null) {
                                headers.put(e.getKey(), new ArrayList<>(e.getValue()));
                            }
                        }
                        responseHeaders = new MapHeaders(headers);
                        if (getMethod() != Method.HEAD) {
                            // For a status of 400 or more the body is read from the error stream,
                            // because getInputStream throws there; a null error stream gives an
                            // empty text.
                            InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
                            setResponseText(in == null ? "" : read(in));
                        }
                        // The handler runs on this worker thread, not on the thread that called
                        // send.
                        finish(State.READY, null);
                    } catch (Exception e) {
                        // Any failure, including a malformed URL, ends in ERROR with the exception
                        // attached.
                        finish(State.ERROR, e);
                    }
                }
            }, "http-request");
            // Daemon, so a pending request does not keep the JVM running.
            thread.setDaemon(true);
            thread.start();
        }

        private void finish(State state, Exception e) {
            // The exception is set before the state, so a handler that sees READY or ERROR also
            // sees the matching exception; READY passes null and clears an earlier one.
            setException(e);
            setState(state);
            if (getHandler() != null) {
                getHandler().handle(this);
            }
        }

        private static String read(InputStream in) throws java.io.IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads 4096-byte chunks until read reports the end of the stream with -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return out.toString("UTF-8");
        }

        @Override
        public void abort() {
            // Copied to a local because the field is volatile; before the worker opens a
            // connection it is null and abort does nothing.
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }

        @Override
        public String encodeURL(String url) {
            try {
                // Form-encodes the whole string, so "a b/c" becomes "a+b%2Fc"; UTF-8 is always
                // supported, so the fallback branch is not reached in practice.
                return URLEncoder.encode(url, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                return url;
            }
        }

        @Override
        protected Headers getRequestHeaders() {
            return requestHeaders;
        }

        @Override
        public Headers getResponseHeaders() {
            return responseHeaders;
        }
    }
}
