/*
 * Carries a POST request whose type the caller sets; the constructor always replaces the
 * MSG_EVENTS initializer, even with null.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

public class DYEventsMsg extends DYHttpBaseMsg {

    private DYHttpMsgType mMsgType = DYHttpMsgType.MSG_EVENTS;

    public DYEventsMsg(DYHttpMsgType msgType) {

        mMsgType = msgType;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return mMsgType;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }
}
