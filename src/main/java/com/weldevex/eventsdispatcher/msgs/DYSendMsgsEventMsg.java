/*
 * Event payload holding the outgoing batch. The deque is passed by reference, so handlers see the
 * same messages the HTTP layer was given.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.ArrayDeque;

/**
 * The batch the queue handler has just handed to the HTTP layer.
 */
public class DYSendMsgsEventMsg implements DYEventBaseMsgItf {

    private final ArrayDeque<DYHttpBaseMsg> mMsgsToSend;

    public DYSendMsgsEventMsg(ArrayDeque<DYHttpBaseMsg> msgsToSend) {
        mMsgsToSend = msgsToSend;
    }

    public ArrayDeque<DYHttpBaseMsg> getMsgsToSend() {
        return mMsgsToSend;
    }
}
