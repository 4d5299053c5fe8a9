package com.bralevo.core.client.socket.json;

import com.bralevo.core.client.socket.IDecoder;

import java.nio.charset.StandardCharsets;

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
        // This decodes as UTF-8, matching the encoding done in LineDelimiterFramerDecoder.
        String result = new String(data, StandardCharsets.UTF_8);

        if (LOGGER.isDebugEnabled()) {
            LOGGER.debug("JSON Decoded: " + result);
        }
        return result;
    }
}
