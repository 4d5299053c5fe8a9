/*
 * Holds one recognized gesture for the dispatcher; the enum has only PREVIEW_EXP_GESTURE, and the
 * constructor sets it once.
 */
package com.weldevex.eventsdispatcher.msgs;

public class DYGestureRecognizedMsg implements DYEventBaseMsgItf {

    public enum DYGesture
    {
        PREVIEW_EXP_GESTURE
    }

    private DYGesture mGesture;

    public DYGesture getGesture() {
        return mGesture;
    }

    public DYGestureRecognizedMsg(DYGesture gesture)
    {
        mGesture = gesture;
    }
}
