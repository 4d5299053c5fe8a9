/*
 * Net implementation that makes no network traffic: plain gets and request builders fail through
 * their callbacks, and web sockets accept calls but do nothing.
 */
package com.bralevo.ngm.uicore.platform.stub;

import java.nio.ByteBuffer;

import playn.core.Net;
import playn.core.util.Callback;

public class NetStub implements Net {

    @Override
    public void get(String url, Callback<String> callback) {
        // The failure is reported before get returns, and its message includes the URL.
        callback.onFailure(new RuntimeException("can't fetch url in NetStub: url: " + url));
    }

    @Override
    public void post(String url, String data, Callback<String> callback) {
    }

    @Override
    public WebSocket createWebSocket(String url, WebSocket.Listener listener) {
        // The returned socket never uses the URL or the listener, so the listener gets no events.
        return  new WebSocket() {
            @Override
            public void close() {

            }

            @Override
            public void send(String data) {

            }

            @Override
            public void send(ByteBuffer data) {

            }
        };
    }

    @Override
    public Builder req(String url) {
        // The header and payload setters discard their arguments and return the same builder, so
        // chained calls still work; execute then fails before returning.
        return new Builder() {

            @Override
            public void execute(Callback<Response> callback) {
                callback.onFailure(new RuntimeException("NetStub can't make requests"));
            }

            @Override
            public Builder addHeader(String name, String value) {
                return this;
            }

            @Override
            public Builder setPayload(String payload, String contentType) {
                return this;
            }

            @Override
            public Builder setPayload(String payload) {
                return this;
            }

            @Override
            public Builder setPayload(byte[] payload, String contentType) {
                return this;
            }

            @Override
            public Builder setPayload(byte[] payload) {
                return this;
            }
        };
    }

}
