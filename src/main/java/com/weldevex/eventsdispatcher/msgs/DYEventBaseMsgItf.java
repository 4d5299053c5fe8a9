package com.weldevex.eventsdispatcher.msgs;

/**
 * Marker for every message carried by a DYEventMsgHolder.
 */
public interface DYEventBaseMsgItf {
}
