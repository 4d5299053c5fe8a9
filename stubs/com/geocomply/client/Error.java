// Stand-in for the GeoComply client's error (GeoComply is not served by any registry): a code and its message.
package com.geocomply.client;

public class Error {

    private final int code;
    private final String message;

    Error(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
