/*
 * Event payload carrying the experiments state. DYListenerHandler keeps the latest one to replay
 * to a listener that is set later.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.state.DYExperimentsState;

public class DYExperimentsReadyMsg implements DYEventBaseMsgItf {

    private final DYExperimentsState mState;

    public DYExperimentsReadyMsg(DYExperimentsState state) {
        mState = state;
    }

    public DYExperimentsState getState() {
        return mState;
    }
}
