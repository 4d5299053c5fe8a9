package com.bralevo.core.client.socket;

import java.io.InputStream;

public interface IFramer {
    /**
     * This method should read the incoming data from the input stream until the end of the frame.
     * After that it should pass the completed frame to {@link IDecoder#decode(byte[])}
     *
     * @return false if there is no incoming data in the input stream, true otherwise.
     */
    boolean frame(InputStream input, IEventDispatcherCallback eventDispatcherCallback);
}
