/*
 * Gives byte arrays value equality as map keys. The array is stored without copying, so altering
 * it after use as a key changes its hash and the map entry can no longer be found.
 */
package com.dalrito.sdk.util;

import java.util.Arrays;

/**
 * Wraps a byte array so that maps compare it by content.
 */
public final class BlobKey {

    private final byte[] bytes;

    public BlobKey(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object other) {
        return (other instanceof BlobKey) && Arrays.equals(bytes, ((BlobKey) other).bytes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(bytes);
    }
}
