package com.bralevo.core.client.socket;

public interface IDecoder {

    /**
     * This method is responsible for decrypting only. Not for the deserialization of incoming consumer messages.
     *
     * @param payload The data frame that was read by the connector
     * @return Returns one of the following:
     *         1. null - If you want to wait for an additional frame before trying to decrypt further
     *         2. A {@link java.util.Collection} of decrypted {@link java.io.Serializable} objects.
     *         3. An {@link java.io.Serializable} object
     *         4. A byte array if the decrypted result needs to be accessed without deserializing it
     */
    Object decode(byte[] payload) throws Exception;
}
