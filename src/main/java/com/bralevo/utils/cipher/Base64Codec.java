/*
 * Decodes Base64 text into bytes with the JDK MIME decoder; the private constructor allows only
 * static use.
 */
package com.bralevo.utils.cipher;

import java.util.Base64;

/**
 * Base64 (the standard alphabet, as in data URLs); decode skips line breaks and other characters
 * outside the alphabet.
 */
public final class Base64Codec {
    private Base64Codec() {
    }

    public static byte[] decode(String data) {
        return Base64.getMimeDecoder().decode(data);
    }
}
