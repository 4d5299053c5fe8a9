/*
 * Event payload wrapping one HTTP response; DYHttpBaseMsg.completeFunc builds one for every answer
 * it is handed.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.DYHttpResponse;

public class DYServerResponseEventMsg implements DYEventBaseMsgItf {

    private final DYHttpResponse mHttpResponse;

    public DYServerResponseEventMsg(DYHttpResponse httpResponse) {
        mHttpResponse = httpResponse;
    }

    public DYHttpResponse getHttpResponse() {
        return mHttpResponse;
    }
}
