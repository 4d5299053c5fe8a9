/*
 * Event payload carrying the app's listener. DYListenerHandler stores it and replays the last init
 * and experiments states to it.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.listener.itf.DYListenerItf;

public class DYDelegetaSetEventMsg implements DYEventBaseMsgItf {

    private final DYListenerItf mListener;

    public DYDelegetaSetEventMsg(DYListenerItf listener) {
        mListener = listener;
    }

    public DYListenerItf getListener() {
        return mListener;
    }
}
