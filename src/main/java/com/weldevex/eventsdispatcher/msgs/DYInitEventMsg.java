/*
 * Its MSG_INIT type gives it the /init path, and it makes DYMsgQueue put the message ahead of
 * everything already waiting, so it is sent before them.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

/**
 * The init request: user data plus the secret; its answer carries the section, user and session
 * ids and the script URLs.
 */
public class DYInitEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    public DYInitEventMsg() {
        super();
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_INIT;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }
}
