/*
 * Read-only view of a PM row: the constructor maps the stored code through EventCode.fromCode and
 * discards mt and mct, so callers see only id, code and mtd.
 */
package com.dalrito.sdk.trigger;

import com.dalrito.sdk.EventCode;

/**
 * One queued task of pd.db table PM; mt and mct serve the queries, only the wait (mtd) is kept.
 */
public class PendingEntry {

    private final int id;
    private final EventCode eventCode;
    private final long waitTime;

    PendingEntry(int id, int code, long mt, long mct, long mtd) {
        this.id = id;
        this.eventCode = EventCode.fromCode(code);
        this.waitTime = mtd;
    }

    public int getId() {
        return id;
    }

    public EventCode getEventCode() {
        return eventCode;
    }

    public long getWaitTime() {
        return waitTime;
    }
}
