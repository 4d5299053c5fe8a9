/*
 * decode returns the very array it is given, neither copied nor changed, so callers receive their
 * input bytes back.
 */
package com.dalrito.sdk.util;

/**
 * Stands where the SDK decoded its hidden default strings. By the project's rules no decoder is
 * written: the bytes come back as given, so such a default does not parse and its setting keeps
 * its empty value until the server sends one.
 */
public final class Encoding {

    private Encoding() {
    }

    public static byte[] decode(byte[] data) {
        return data;
    }
}
