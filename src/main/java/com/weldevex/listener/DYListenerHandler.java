/*
 * Turns dispatcher events into calls on the app's DYListenerItf. The listener sits in a static
 * field shared by every instance and by getListener, while the last init and experiments states
 * belong to each instance. Each call checks first that a listener is set. Events that arrive while
 * none is set are dropped, except those two states, which are replayed when DY_LISTENER_SET
 * arrives.
 */
package com.weldevex.listener;

import android.view.View;

import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYSmartActionLoadedMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.state.DYExperimentsState;
import com.weldevex.state.DYInitState;

/**
 * Hands SDK events to the app's listener. A listener set after init still gets the last init
 * state and experiments state.
 */
public class DYListenerHandler extends DYAbstractEventsDispatcher {

    /**
     * Static, so setting it through any instance or event replaces it for all of them; reset
     * clears it.
     */
    private static DYListenerItf sListener;
    private DYInitState mLastInitState;
    private DYExperimentsState mLastExpState;

    public DYListenerHandler() {
    }

    public DYListenerHandler(DYListenerItf listener) {
        sListener = listener;
    }

    public static DYListenerItf getListener() {
        return sListener;
    }

    public void reset() {
        sListener = null;
        // Only the listener is cleared; the stored init and experiments states stay.
        shutDownNow();
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher engine) {
    }

    @Override
    public void onEvent(DYEventMsgHolder ev) {
        switch (ev.getEventType()) {
            case DY_LISTENER_SET:
                sListener = ev.getDYDelegetaSetMsg().getListener();
                // Replays the init state first, then the experiments state. A listener set before
                // either has arrived gets nothing here and is called later, when they come.
                if (mLastInitState != null) {
                    initReply(mLastInitState);
                }
                if (mLastExpState != null) {
                    experimentsReady(mLastExpState);
                }
                break;
            case DY_STATE_CHANGED:
                DYStateChangedMsg stateMsg = ev.getDYStateChanged();
                // Other kinds, such as the dev mode ones, never reach the listener and leave the
                // stored init state unchanged.
                if (stateMsg.getStateEnum() == DYStateChangedMsg.DYStateEnum.INIT_STATE) {
                    mLastInitState = stateMsg.getState().getInitState();
                    initReply(mLastInitState);
                }
                break;
            case DY_ON_EXPERIMENTS_READY:
                mLastExpState = ev.getDYExperimentsReadyMsg().getState();
                experimentsReady(mLastExpState);
                break;
            case DY_SMART_ACTION_LOADED:
                DYSmartActionLoadedMsg actionMsg = ev.getDYSmartActionLoaded();
                if (sListener != null) {
                    sListener.onSmartActionReturned(actionMsg.getObjectName(), actionMsg.getData());
                }
                break;
            case DY_SMART_OBJECT_FINISH_LOADING:
                smartObjectLoaded(ev.getDYSmartObjFinishLoadingMsg());
                break;
            default:
                break;
        }
    }

    private void initReply(DYInitState state) {
        if (sListener != null) {
            sListener.initReply(state);
        }
    }

    private void experimentsReady(DYExperimentsState state) {
        if (sListener != null) {
            sListener.experimentsReadyWithState(state);
            // An updated state gets both calls, experimentsReadyWithState first and then
            // experimentsUpdatedAndReady.
            if (state == DYExperimentsState.DY_READY_AND_UPDATED) {
                sListener.experimentsUpdatedAndReady();
            }
        }
    }

    private void smartObjectLoaded(DYSmartObjFinishLoadingMsg msg) {
        if (sListener == null) {
            return;
        }
        // A message with a list of views reports each view separately; one without reports its
        // single view and data once.
        if (msg.getViews() != null) {
            // The data list runs parallel to the views.
            for (int i = 0; i < msg.getViews().size(); i++) {
                // With 3 views and 2 data items, the third view is reported with null data, and a
                // missing data list gives null for every view.
                String data = msg.getDataList() != null && i < msg.getDataList().size() ? msg.getDataList().get(i) : null;
                // Views are weak references, so a view that has been collected reaches the
                // listener as null.
                sListener.onSmartObjectLoadResult(msg.getSmartObjId(), data, msg.getViews().get(i).get());
            }
        } else {
            sListener.onSmartObjectLoadResult(msg.getSmartObjId(), msg.getData(), msg.getView());
        }
    }

    @Override
    public String getName() {
        return "DYListenerHandler";
    }
}
