package com.bralevo.core.client.socket.json;

import com.bralevo.core.client.socket.IDecoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * A simple JSON decoder that simply converts the byte array to a string
 */
public class StringDecoder implements IDecoder {

    private static final Logger LOGGER = LoggerFactory.getLogger(StringDecoder.class);

    @Override
    public Object decode(byte[] data) {
        // This decodes with the platform default charset, matching the encoding done in
        // LineDelimiterFramerDecoder.
        String result = new String(data);

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("JSON Decoded: " + result);
        }
        return result;
    }
}
