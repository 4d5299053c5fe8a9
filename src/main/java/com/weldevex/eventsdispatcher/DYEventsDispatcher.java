/*
 * Fans events out to registered listeners in two hops. onEvent first filters an event by opt-in
 * consent, then schedules a loop on its own pausable executor, and that loop hands the event to
 * each listener's own executor. The listener list is shared between callers and the loop and is
 * guarded by its own lock. startWorking resumes the shared executor; pauseAndClear pauses and
 * clears it and drops every listener, so listeners must register again afterwards.
 */
package com.weldevex.eventsdispatcher;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.dyutils.threads.PausableExecuterService;
import com.weldevex.state.DYOptConsent;
import com.weldevex.state.DYStateHandler;

import java.util.ArrayDeque;

public class DYEventsDispatcher {

    private ArrayDeque<DYAbstractEventsDispatcher> mListeners = new ArrayDeque<>();

    private PausableExecuterService mSerialExecuter = new PausableExecuterService(1, new DYThreadFactry("DYEventsDispatcherThread"), true);

    public DYEventsDispatcher() {
    }

    /**
     * Gives the listener its back reference before it joins the list. Push adds at the head, so
     * the most recently registered listener is notified first.
     */
    public void register(DYAbstractEventsDispatcher e) {

        DYLogger.d("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ",size: ", mListeners.size());

        e.setEventDispatcher(this);
        synchronized (mListeners) {
            mListeners.push(e);
        }

    }

    public void startWorking() {
        if (mSerialExecuter != null)
            mSerialExecuter.resume();
    }

    public void pauseAndClear() {
        if (mSerialExecuter != null) {
            mSerialExecuter.pause();
            mSerialExecuter.clear();
        }

        if (mListeners != null) {
            synchronized (mListeners) {
                mListeners.clear();
            }
        }
    }

    /**
     * Returns at once; listener calls happen later on other threads, so callers can't rely on the
     * handling being done.
     */
    public void onEvent(final DYEventMsgHolder eventMsg) {

        if (!shouldSubmit(eventMsg)) {
            return;
        }

        DYRunnable dispatcherLoop = new DYRunnable("dispatcherLoop") {
            @Override
            public void onRun() throws Exception {

                // Iterates a copy of mListeners taken under its lock, since register and pauseAndClear
                // may change it on other threads; ArrayDeque is not thread safe.
                final DYAbstractEventsDispatcher[] snapshot;
                synchronized (mListeners) {
                    snapshot = mListeners.toArray(new DYAbstractEventsDispatcher[0]);
                }
                for (final DYAbstractEventsDispatcher listener : snapshot) {
                    DYLogger.v("Notifying ", listener.getName(), " for ", eventMsg.getEventType().toString());

                    DYRunnable dispatcherTask = new DYRunnable("dispatcherTask") {
                        @Override
                        public void onRun() throws Exception {
                            listener.onEvent(eventMsg);
                        }
                    };

                    // Handing off to the listener's executor keeps a slow listener from holding up
                    // the loop and the others. Events for one listener still run one at a time, in
                    // the order they are handed over.
                    listener.getExecuter().execute(dispatcherTask);
                }
            }

        };
        mSerialExecuter.schedule(dispatcherLoop);
    }

    /**
     * With opt-in consent every event passes. Otherwise, including when there is no state yet, the
     * ten listed types return false and all others return true; for example, DY_PAGE_VIEW_CALLED
     * is dropped without opt-in.
     */
    private boolean shouldSubmit(DYEventMsgHolder eventMsg) {

        // The state is fetched twice, so a null check on the first call guards only that call.
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_IN) {
            return true;
        }

        // without opt-in, tracking and server-bound events are dropped
        DYEvents eventType = eventMsg.getEventType();

        if (eventType != DYEvents.DY_TRACK_SMART_ACTION &&
                eventType != DYEvents.DY_REPORT_SCRIPT_DATA_TO_SERVER &&
                eventType != DYEvents.DY_PUSH_NOTIFICATION_ID &&
                eventType != DYEvents.DY_PUSH_NOTIFICATION_SUBSCRIPTION &&
                eventType != DYEvents.DY_SET_AFFINITIES &&
                eventType != DYEvents.DY_SEND_MSGS_TO_SERVER &&
                eventType != DYEvents.DY_TRACK_EVENT_CALLED &&
                eventType != DYEvents.DY_TRACK_UNIT_CALLED &&
                eventType != DYEvents.DY_PAGE_VIEW_CALLED &&
                eventType != DYEvents.DY_TRACK_RCOM_EVENT) {
            return true;
        }
        return false;
    }

    public String getName() {
        return "DYEventsDispatcher";
    }
}
