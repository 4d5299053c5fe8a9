/*
 * Pairs an event type with its message object, so that one holder can travel through the
 * dispatcher to every listener. A listener reads the type and then calls the one getter that casts
 * the message to the matching class. The holder checks nothing itself: the type and the message
 * are stored as given. Whoever calls a getter must know from the type which class the message
 * really is.
 */
package com.weldevex.eventsdispatcher;

import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYBatteryChangeMsg;
import com.weldevex.eventsdispatcher.msgs.DYClearSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYDelegetaSetEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;
import com.weldevex.eventsdispatcher.msgs.DYEventBaseMsgItf;
import com.weldevex.eventsdispatcher.msgs.DYExperimentsReadyMsg;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYLoadSmartObjectMsg;
import com.weldevex.eventsdispatcher.msgs.DYMobileBridgeMsg;
import com.weldevex.eventsdispatcher.msgs.DYNetworkTypeChangeMsg;
import com.weldevex.eventsdispatcher.msgs.DYOnNewLocationEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYPushNotifDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYReportScriptDataToServerMsg;
import com.weldevex.eventsdispatcher.msgs.DYRunJSEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSendMsgsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYServerResponseEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetAffinitiesMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartActionLoadedMsg;
import com.weldevex.eventsdispatcher.msgs.DYSmartObjFinishLoadingMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;

public class DYEventMsgHolder {

    /**
     * Set once in the constructor; listeners branch on it to pick a getter.
     */
    private DYEvents mEventType;
    /**
     * Kept as the shared message interface and only narrowed by the getters, so one field serves
     * every message class.
     */
    private DYEventBaseMsgItf mMsg;

    /**
     * Takes the type first and the message second. Nothing ties the two together, so a mismatched
     * pair is found only when a getter is called.
     */
    public DYEventMsgHolder(DYEvents ev, DYEventBaseMsgItf msg) {
        mMsg = msg;
        mEventType = ev;
    }

    public DYEvents getEventType() {
        return mEventType;
    }

    /**
     * Each getter is a plain cast of the same message. A getter that does not match the message's
     * real class throws ClassCastException, and a null message casts to null in every getter.
     */
    public DYInitEventMsg getDYInitEventMsg() {
        return (DYInitEventMsg) mMsg;
    }

    public DYDelegetaSetEventMsg getDYDelegetaSetMsg() {
        return (DYDelegetaSetEventMsg) mMsg;
    }

    public DYRunJSEventMsg getDYRunJSEventMsg() {
        return (DYRunJSEventMsg) mMsg;
    }

    public DYSendMsgsEventMsg getDYSendMsgsEventMsg() {
        return (DYSendMsgsEventMsg) mMsg;
    }

    public DYServerResponseEventMsg getDYServerResponseEventMsg() {
        return (DYServerResponseEventMsg) mMsg;
    }

    public DYOnNewLocationEventMsg getDYOnNewLocationEventMsg() {
        return (DYOnNewLocationEventMsg) mMsg;
    }

    public DYTrackCustomEventMsg getDYTrackCustomEventMsg() {
        return (DYTrackCustomEventMsg) mMsg;
    }

    public DYTrackUnitEventMsg getDYTrackUnitEventMsg() {
        return (DYTrackUnitEventMsg) mMsg;
    }

    public DYPageViewEventMsg getDYPageViewEventMsg() {
        return (DYPageViewEventMsg) mMsg;
    }

    public DYSetSiteVarsEventMsg getDYSetSiteVarsEventMsg() {
        return (DYSetSiteVarsEventMsg) mMsg;
    }

    public DYClearSiteVarsEventMsg getDYClearSiteVarsEventMsg() {
        return (DYClearSiteVarsEventMsg) mMsg;
    }

    public DYSetUserDataEventMsg getDYSetUserDataEventMsg() {
        return (DYSetUserDataEventMsg) mMsg;
    }

    /**
     * Casts to DYErrorLogMsg; the getter's name and the class name differ, so search by class when
     * wiring a handler.
     */
    public DYErrorLogMsg getDYErrorLogEventMsg() {
        return (DYErrorLogMsg) mMsg;
    }

    /**
     * Casts to DYStateChangedMsg even though the getter name omits the Msg suffix.
     */
    public DYStateChangedMsg getDYStateChanged() {
        return (DYStateChangedMsg) mMsg;
    }

    public DYCustomHttpMsg getDYCustomHttpMsg() {
        return (DYCustomHttpMsg) mMsg;
    }

    public DYGestureRecognizedMsg getDYGestureRecognized() {
        return (DYGestureRecognizedMsg) mMsg;
    }

    public DYActivityLifeCycleChangedMsg getDYActivityLifeCycleChangedMsg() {
        return (DYActivityLifeCycleChangedMsg) mMsg;
    }

    public DYSmartObjFinishLoadingMsg getDYSmartObjFinishLoadingMsg() {
        return (DYSmartObjFinishLoadingMsg) mMsg;
    }

    public DYExperimentsReadyMsg getDYExperimentsReadyMsg() {
        return (DYExperimentsReadyMsg) mMsg;
    }

    public DYGetRecommendationMsg getDYGetRecommendationMsg() {
        return (DYGetRecommendationMsg) mMsg;
    }

    public DYSetAffinitiesMsg getDYSetAffinitiesMsg() {
        return (DYSetAffinitiesMsg) mMsg;
    }

    /**
     * Casts to DYTrackRcomEvent, which is named without the Msg suffix the other message classes
     * carry.
     */
    public DYTrackRcomEvent getDYTrackRcomEvent() {
        return (DYTrackRcomEvent) mMsg;
    }

    public DYLoadSmartObjectMsg getDYLoadSmartObjject() {
        return (DYLoadSmartObjectMsg) mMsg;
    }

    public DYSetEvaluatorMsg getDYSetEvaluatorMsg() {
        return (DYSetEvaluatorMsg) mMsg;
    }

    public DYBatteryChangeMsg getDYBatteryChangeMsg() {
        return (DYBatteryChangeMsg) mMsg;
    }

    public DYNetworkTypeChangeMsg getDYNetworkTypeChangeMsg() {
        return (DYNetworkTypeChangeMsg) mMsg;
    }

    public DYMobileBridgeMsg getDYMobileBridgeMsg() {
        return (DYMobileBridgeMsg) mMsg;
    }

    public DYTrackSmartTypeMsg getDYTrackSmartTypeMsg() {
        return (DYTrackSmartTypeMsg) mMsg;
    }

    public DYReportScriptDataToServerMsg getDYReportScriptDataToServerMsg() {
        return (DYReportScriptDataToServerMsg) mMsg;
    }

    public DYSmartActionLoadedMsg getDYSmartActionLoaded() {
        return (DYSmartActionLoadedMsg) mMsg;
    }

    /**
     * Casts to DYPushNotifDataMsg; the getter name says Id but the class carries Data.
     */
    public DYPushNotifDataMsg getDYPushNotifIdMsg() {
        return (DYPushNotifDataMsg) mMsg;
    }

    public DYProductActivityDataMsg getDYProductActivityDataMsg() {
        return (DYProductActivityDataMsg) mMsg;
    }

    /**
     * The same unchecked cast applies here; call it only for an event whose message is a
     * DYOptConsentMsg.
     */
    public DYOptConsentMsg getDYOptConsentMsg() {
        return (DYOptConsentMsg) mMsg;
    }
}
