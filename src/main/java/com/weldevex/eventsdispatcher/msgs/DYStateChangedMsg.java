/*
 * Event payload for a state change: the state object, the kind of change and optional change data.
 * DYListenerHandler acts only on INIT_STATE, and reads the init state from the state object; the
 * other kinds pass it by.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.state.DYStateItf;

import org.json.JSONObject;

public class DYStateChangedMsg implements DYEventBaseMsgItf {

    public enum DYStateEnum {
        INIT_STATE, DEV_MODE_CONNECTED, DEV_MODE_UPDATED, DEV_MODE_DISCONNECTED
    }

    private final DYStateItf mState;
    private final DYStateEnum mStateEnum;
    private final JSONObject mChangeData;

    public DYStateChangedMsg(DYStateItf state, DYStateEnum stateEnum, JSONObject changeData) {
        mState = state;
        mStateEnum = stateEnum;
        mChangeData = changeData;
    }

    public DYStateItf getState() {
        return mState;
    }

    public DYStateEnum getStateEnum() {
        return mStateEnum;
    }

    public JSONObject getChangeData() {
        return mChangeData;
    }
}
