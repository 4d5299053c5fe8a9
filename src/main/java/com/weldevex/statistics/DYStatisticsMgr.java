/*
 * Accumulates running totals over every server response since this instance was created, and logs
 * them at debug level after each one; there is no reset.
 */
package com.weldevex.statistics;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.http.DYHttpResponse;

/**
 * Counts the SDK's traffic (requests, errors, bytes, time) and logs the totals.
 */
public class DYStatisticsMgr extends DYAbstractEventsDispatcher {

    private int mRequests;
    private int mErrors;
    private long mBytesSent;
    private long mBytesReceived;
    private long mTotalTimeMs;

    /**
     * Keeps no dispatcher, because this handler only listens and never posts events.
     */
    @Override
    public void setEventDispatcher(DYEventsDispatcher engine) {
    }

    @Override
    public void onEvent(DYEventMsgHolder ev) {
        if (ev.getEventType() != DYEvents.DY_ON_SERVER_RESPONSE) {
            return;
        }
        DYHttpResponse response = ev.getDYServerResponseEventMsg().getHttpResponse();
        // Error responses still count as requests and still add their bytes and time.
        mRequests++;
        if (response.isError()) {
            mErrors++;
        }
        mBytesSent += response.getBytesSent();
        mBytesReceived += response.getBytesRecieved();
        mTotalTimeMs += response.getTotalTime();
        DYLogger.d("Statistics: requests=", mRequests, ", errors=", mErrors, ", sent=", mBytesSent,
                ", received=", mBytesReceived, ", timeMs=", mTotalTimeMs);
    }

    @Override
    public String getName() {
        return "DYStatisticsMgr";
    }
}
