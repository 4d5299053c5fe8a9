/*
 * Turns a queue of pending HTTP messages into server requests, either sending each message on its
 * own or collecting it into one of three batches. startSendingMsgsToServer walks the queue, drops
 * null and stale messages, and picks a builder or sender for each message type. Every payload
 * starts from the event fields built by getJsonForEvents, the user data from DYUserDataHandler, or
 * both merged. All requests go through launchTask, which hands the message and its JSON to
 * DYAsyncHttpRequest. The three batches are sent after the loop, so they always follow the
 * messages that were sent on their own in the same pass.
 */
package com.weldevex.http.messages;

import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.json.DYJsonHelper;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;
import com.weldevex.eventsdispatcher.msgs.DYEventsMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYReportScriptDataToServerMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSettingsMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.http.DYAsyncHttpRequest;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYOptConsent;
import com.weldevex.userdata.DYUserDataHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DYMsgProcessor {


    /**
     * Prefix passed to the developer log together with the message type for most of the types the
     * queue dispatches.
     */
    private String mLogMsg = "Processing msg ";
    /**
     * Sent as "version" in the rcom and smart-type batch payloads only; the MSG_EVENTS batch built
     * by sendEvents carries no version field.
     */
    private static String BATCH_EVENTS_VERSION = "2";


    public DYMsgProcessor() {
        DYLogger.d("Building DYMsgProcessor");
    }

    /**
     * Reads the queue without removing anything, so the caller owns clearing it. Custom events,
     * page views and unit tracking share one batch, rcom events go in a second and smart action or
     * object events in a third; every other handled type is sent at once as its own request, in
     * queue order.
     */
    public void startSendingMsgsToServer(ArrayDeque<DYHttpBaseMsg> dyMsgQueue) {
        JSONArray jsonCustomEvents = new JSONArray();
        JSONArray jsonRcomEvents = new JSONArray();
        JSONArray jsonSmartTypeEvents = new JSONArray();

        for (DYHttpBaseMsg msg : dyMsgQueue) {

            // A null entry is logged and skipped, so one bad slot does not end the pass.
            if (msg == null) {
                DYLogger.w("message is null??");
                continue;
            }

            // Stale messages are dropped without notice to the sender, because a report that
            // arrives long after its event is not sent at all.
            if (timeOutPassed(msg)) {
                DYLogger.d("message is too much time in the queue,not sending");
                continue;
            }

            DYHttpBaseMsg.DYHttpMsgType httpMsgType = msg.getMsgType();

            // There is no default branch, so a type not listed here is skipped without any log
            // line.
            switch (httpMsgType) {

                case MSG_CUSTOM_MSG:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    sendCustomMsg((DYCustomHttpMsg) msg);
                    break;

                case MSG_USER_IDENTIFIER:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    sendUserDataToServer((DYSetUserDataEventMsg) msg);
                    break;

                case MSG_CUSTOM_EVENT:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    // Only the built JSON object is queued here; the network request happens once
                    // for the whole batch after the loop.
                    jsonCustomEvents.put(getCustomEventObject((DYTrackCustomEventMsg) msg));
                    break;

                case MSG_REPORT_DATA_TO_SERVER:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    handleSendScriptDataToServer((DYReportScriptDataToServerMsg) msg);
                    break;

                case MSG_PAGE_VIEW:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    jsonCustomEvents.put(getPageViewObject((DYPageViewEventMsg) msg));
                    break;

                case MSG_TRACK_UNIT:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    jsonCustomEvents.put(getTrackUnitObject((DYTrackUnitEventMsg) msg));
                    break;

                case MSG_INIT:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    sendIdToServer((DYInitEventMsg) msg);
                    break;

                case MSG_SETTINGS:
                    sendSettingsMsg((DYSettingsMsg) msg);

                    break;

                case MSG_ERROR_LOG:
                    sendLogToServer((DYErrorLogMsg) msg);
                    break;

                // Both fetch types go out with a null body, so everything these requests need must
                // already be on the message.
                case MSG_GET_SCRIPTS:
                case MSG_GET_DATA:
                    launchTask(msg, null);
                    break;

                case MSG_GET_RECOMMENDATION:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    sendRecommendationRequst((DYGetRecommendationMsg) msg);
                    break;

                case MSG_TRACK_RCOM:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    jsonRcomEvents.put(getRcomEventObject((DYTrackRcomEvent) msg));
                    break;

                case MSG_PRODUCT_ACTIVITY_DATA:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    sendProductActivityDataReq((DYProductActivityDataMsg) msg);
                    break;

                case MSG_OPT_CONSENT:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    sendOptConsent((DYOptConsentMsg) msg);
                    break;

                // Smart actions and smart objects share one builder and one batch, which is always
                // sent under the MSG_TRACK_SMART_OBJECT type.
                case MSG_TRACK_SMART_ACTION:
                case MSG_TRACK_SMART_OBJECT:
                    DYLogger.developer(mLogMsg, httpMsgType);
                    JSONObject evntObj = getTrackSmartTypeObject((DYTrackSmartTypeMsg) msg);
                    jsonSmartTypeEvents.put(evntObj);

            }

        }

        //send all the msges
        if (jsonCustomEvents.length() > 0) {
            DYLogger.d("Sending ", jsonCustomEvents.length(), " msgs");
            sendEvents(jsonCustomEvents);
        }
        // Each non-empty batch becomes one request, so a queue with five page views and two rcom
        // events yields exactly two batch requests.
        int jsonRcomEventsLength = jsonRcomEvents.length();
        if (jsonRcomEventsLength > 0) {
            DYLogger.d("Sending rcom events ", jsonRcomEventsLength, " msgs");
            sendRcomEvnets(jsonRcomEvents);
        }

        int jsonSmartTypeLength = jsonSmartTypeEvents.length();
        if (jsonSmartTypeLength > 0) {
            DYLogger.d("Sending smartType events ", jsonSmartTypeLength, " msgs");
            sendSmartTypeEvent(jsonSmartTypeEvents);
        }
    }

    /**
     * Builds the body from the current user data and adds "given" as the string "1" for OPT_IN and
     * "0" for any other consent value.
     */
    private void sendOptConsent(DYOptConsentMsg msg) {

        JSONObject jsonOptConset = getJsonInnerUserDataMap();
        String optData;
        if (msg.getConsent() == DYOptConsent.OPT_IN) {
            optData = "1";
        } else {
            optData = "0";
        }

        try {
            jsonOptConset.put("given", optData );
            // launchTask is inside the try, so if adding "given" throws, no consent request is
            // sent.
            launchTask(msg, jsonOptConset);
        } catch (Exception err) {

        }
    }

    /**
     * Wraps the collected smart-type events with the user data map and the batch version, then
     * sends them as one request.
     */
    private void sendSmartTypeEvent(JSONArray jsonSmartTypeEvents) {
        JSONObject jsonMsgData = getJsonInnerUserDataMap();
        try {
            jsonMsgData.put("version", BATCH_EVENTS_VERSION);
            jsonMsgData.put("events", jsonSmartTypeEvents);

            launchTask(new DYEventsMsg(DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT), jsonMsgData);
        } catch (JSONException err) {

        }
    }

    /**
     * Starts from the merged event and user fields, then copies every top-level payload key on
     * top, so a payload key with the same name replaces the base value.
     */
    private void handleSendScriptDataToServer(DYReportScriptDataToServerMsg msg) {
        DYLogger.d("Sending DYReportScriptDataToServerMsg msg");
        JSONObject fullJson = getFullMapForMsg(msg);
        try {
            Iterator<String> keys = msg.getPayload().keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fullJson.put(key, msg.getPayload().get(key));
            }

            launchTask(msg, fullJson);
        } catch (Exception err) {

        }


    }

    /**
     * Builds one smart-type entry from the common event fields plus experiment, variation and
     * mechanism details, then adds audience, experiments and session sequence through
     * addMutableEventParams.
     */
    private JSONObject getTrackSmartTypeObject(DYTrackSmartTypeMsg msg) {
        JSONObject jsonObject = getJsonForEvents(msg);

        try {
            jsonObject.put("type", msg.getType());
            jsonObject.put("exp", msg.getExpId());
            jsonObject.put("pageViewsNum", msg.getPageViewsNum());
            jsonObject.put("ver", msg.getVerId());
            jsonObject.put("vars", msg.getVarsToReport());
            jsonObject.put("expVisitId", msg.getExpVisitId());

            jsonObject.put("mech", msg.getMechanism());
            jsonObject.put("smech", msg.getSubMechanisms());
            jsonObject.put("eri", msg.getExpRi());

            addMutableEventParams(jsonObject, msg);

        } catch (Exception err) {

        }

        return jsonObject;
    }


    /**
     * Builds one rcom batch entry shaped as data.ctx plus data.widgets[widgetId].events, where the
     * widget holds the experiment data from the recommendations, the feed id and a one-element
     * event list.
     */
    private JSONObject getRcomEventObject(DYTrackRcomEvent msg) {
        JSONObject jsonObject = getJsonForEvents(msg);

        try {

            jsonObject.put("audience", msg.getAudiences());

            JSONObject jsonData = new JSONObject();
            jsonData.put("ctx", msg.getContext());

            JSONObject allWidgetsObj = new JSONObject();

            JSONObject thisWidgetObj = new JSONObject();
            thisWidgetObj.put("expData", msg.getRecommendations().optJSONObject("expData"));
            thisWidgetObj.put("fId", msg.getFeedId());

            JSONArray jsonEventsArray = new JSONArray();
            JSONObject thisEventObject = new JSONObject();

            thisEventObject.put("type", msg.getType());
            // The event type chooses the extra detail: "WIMP" carries strategy ids, "PCLICK" and
            // "PRIMP" carry slot data, and any other type carries only its type.
            switch (msg.getType()) {
                case "WIMP":
                    thisEventObject.put("strId", msg.getStrategiesIds());
                    break;
                case "PCLICK":
                case "PRIMP":
                    thisEventObject.put("slotsData", getRcomSlotsData(msg));
                    break;
            }

            jsonEventsArray.put(thisEventObject);

            thisWidgetObj.put("events", jsonEventsArray);

            allWidgetsObj.put(msg.getWidgetId(), thisWidgetObj);
            jsonData.put("widgets", allWidgetsObj);
            jsonObject.put("data", jsonData);

        } catch (JSONException ignored) {

        }
        return jsonObject;

    }

    /**
     * Builds the same widget structure as getRcomEventObject, adds the section, user and session
     * ids, and sends it as its own request instead of adding it to a batch.
     */
    private void sendRcomEvent(DYTrackRcomEvent msg) {
        JSONObject jsonObject = getJsonForEvents(msg);

        try {
            jsonObject.put("sectionID", DYUserDataHandler.getInnerUserData().getSectionID());
            jsonObject.put("userID", DYUserDataHandler.getInnerUserData().getUserID());
            jsonObject.put("sessionID", DYUserDataHandler.getInnerUserData().getSessionID());

            //add audience
            JSONArray audiences = msg.getAudiences();
            jsonObject.put("audience",audiences);


            JSONObject jsonData = new JSONObject();
            jsonData.put("ctx", msg.getContext());

            JSONObject allWidgetsObj = new JSONObject();

            JSONObject thisWidgetObj = new JSONObject();
            thisWidgetObj.put("expData", msg.getRecommendations().optJSONObject("expData"));
            thisWidgetObj.put("fId", msg.getFeedId());

            JSONArray jsonEventsArray = new JSONArray();
            JSONObject thisEventObject = new JSONObject();

            thisEventObject.put("type", msg.getType());
            switch (msg.getType()) {
                case "WIMP":
                    thisEventObject.put("strId", msg.getStrategiesIds());
                    break;
                case "PCLICK":
                case "PRIMP":
                    thisEventObject.put("slotsData", getRcomSlotsData(msg));
                    break;
            }

            jsonEventsArray.put(thisEventObject);

            thisWidgetObj.put("events", jsonEventsArray);

            allWidgetsObj.put(msg.getWidgetId(), thisWidgetObj);
            jsonData.put("widgets", allWidgetsObj);
            jsonObject.put("data", jsonData);

            launchTask(msg, jsonObject);

        } catch (JSONException ignored) {

        }

    }

    /**
     * Picks the recommendation slots whose item sku matches one of the message's skus and stamps
     * each picked slot with its index in the slot list as "pos". For example, skus ["A","C"] over
     * slots [A,B,C] yields [A with pos 0, C with pos 2]. Returns null when the recommendations
     * have no "slots" array.
     */
    private JSONArray getRcomSlotsData(DYTrackRcomEvent msg) {
        String[] skuesArray = msg.getSkues();
        JSONArray jsonSlotsData = null;

        JSONArray jsonSlotsInput = msg.getRecommendations().optJSONArray("slots");

        if (jsonSlotsInput != null) {
            try {
                jsonSlotsData = new JSONArray();

                // The outer loop runs over the message's skus, so results follow sku order, not
                // slot order, and a sku listed twice adds its slot twice.
                for (int iii = 0; iii < skuesArray.length; iii++) {
                    String sku = skuesArray[iii];

                    for (int jjj = 0; jjj < jsonSlotsInput.length(); jjj++) {
                        JSONObject jsonSlot = jsonSlotsInput.getJSONObject(jjj);
                        String thisSku = jsonSlot.getJSONObject("item").getString("sku");

                        if (thisSku.equals(sku)) {
                            // This writes "pos" into the slot object taken from the message's
                            // recommendations, so that shared object keeps the field afterwards.
                            jsonSlot.put("pos", jjj);
                            jsonSlotsData.put(jsonSlot);
                        }

                    }

                }

            } catch (Exception e) {
                DYLogger.e(e, "getRcomSlotsData err= ", e.getMessage());
            }


        }

        return jsonSlotsData;

    }

    /**
     * The message supplies its full request body, so no event fields or user data are added here.
     */
    private void sendProductActivityDataReq(DYProductActivityDataMsg msg) {

        JSONObject jsonObject = msg.getRequestData();
        launchTask(msg, jsonObject);
    }

    /**
     * Builds a recommendation request from the section and user ids, the script version and a data
     * object that describes the widget, its feed, the product limit, its rules and the context.
     */
    private void sendRecommendationRequst(DYGetRecommendationMsg msg) {
        JSONObject jsonRecommedation = new JSONObject();
        try {
            jsonRecommedation.put("sec", DYUserDataHandler.getInnerUserData().getSectionID());
            jsonRecommedation.put("uid", DYUserDataHandler.getInnerUserData().getUserID());
            jsonRecommedation.put("skusOnly", msg.getItemsIdOnly());
            jsonRecommedation.put("version", DYJSHandler.SCRIPT_VERSION);

            Integer pageNumber = msg.getPageNumber();
            Integer pageSize = msg.getPageSize();
            JSONObject widgetInfo = msg.getWidget();
            JSONObject jsonDataObject=new JSONObject();
            jsonDataObject.put("wId", msg.getWidgetId());
            // optInt gives 0 when the widget has no such key, so a missing feedId or numOfItems is
            // sent as 0.
            jsonDataObject.put("fId", widgetInfo.optInt("feedId"));
            jsonDataObject.put("maxProducts", widgetInfo.optInt("numOfItems"));
            jsonDataObject.put("rules", widgetInfo.optJSONArray("rules"));
            jsonDataObject.put("ctx", msg.getContext());
            // Paging is added only when both values are present; one value without the other adds
            // neither.
            if (pageNumber != null && pageSize != null) {
                jsonDataObject.put("page", pageNumber);
                jsonDataObject.put("page_size", pageSize);
            }

            String affinityTemp = msg.getAffinities();

            if (affinityTemp != null) {
                // The affinities string must parse as a JSON object; if it does not, the
                // JSONException ends the method and the request is not sent.
                JSONObject affinitiesObjects = new JSONObject(affinityTemp);
                jsonDataObject.put("affinities", affinitiesObjects);
            }
            jsonRecommedation.put("data", jsonDataObject);
            launchTask(msg, jsonRecommedation);


        } catch (JSONException ignored) {
        }
    }

    /**
     * The tolerance setting is in seconds and is turned into milliseconds. With a tolerance of 30,
     * the limit is 30000 ms, so a message created 31 s ago is dropped and one exactly 30 s old is
     * still sent.
     */
    private boolean timeOutPassed(DYHttpBaseMsg msg) {
        long timeOut = DYSettingsHandler.getSettings().getMessageDelayTolerance() * 1000L;
        return (System.currentTimeMillis() - msg.getTimeCreated()) > timeOut;
    }

    /**
     * Builds the fields shared by every event: age in milliseconds and page view count, both as
     * strings, the local time as hours and minutes, and the page view section. The age is measured
     * when this runs, not when the request goes out.
     */
    private JSONObject getJsonForEvents(DYHttpBaseMsg msg) {
        JSONObject jsonObject = new JSONObject();
        long timePassed = System.currentTimeMillis() - msg.getTimeCreated();

        try {
            jsonObject.put("createdBefore", Long.toString(timePassed));
            jsonObject.put("pageViewsCounter", Integer.toString(msg.getPageViews()));
            jsonObject.put("time", new SimpleDateFormat("HH:mm").format(new Date()));
            jsonObject.put("pageViewSection", msg.getPageViewSection());

        } catch (JSONException ignore) {

        }

        return jsonObject;
    }

    /**
     * Builds a batch entry tagged with the "customEvent" action, the event name and its
     * properties, on top of the common event fields.
     */
    private JSONObject getCustomEventObject(DYTrackCustomEventMsg msg) {
        JSONObject jsonObject = getJsonForEvents(msg);

        try {
            jsonObject.put("action", "customEvent");
            jsonObject.put("eventName", msg.getEventName());
            jsonObject.put("eventProps", msg.getProps());

            //add audience and experiment if needed...
            addMutableEventParams(jsonObject, msg);

        } catch (JSONException ignore) {

        }

        return jsonObject;
    }

    /**
     * Builds a batch entry tagged with the "pageViews" action, carrying the page's unique id, its
     * title and its context.
     */
    private JSONObject getPageViewObject(DYPageViewEventMsg msg) {
        JSONObject jsonObject = getJsonForEvents(msg);

        try {
            jsonObject.put("action", "pageViews");
            jsonObject.put("uniqueID", msg.getUniqueID());
            jsonObject.put("title", msg.getName());
            jsonObject.put("ctx", msg.getContext());

            //add audience and experiment if needed...
            addMutableEventParams(jsonObject, msg);

        } catch (JSONException ignore) {

        }

        return jsonObject;
    }

    /**
     * Maps the unit action to its server name: clicked to "clicks", impression to "imps", real
     * impression to "rimps". Any other value leaves the action string null.
     */
    private JSONObject getTrackUnitObject(DYTrackUnitEventMsg msg) {
        JSONObject jsonObject = getJsonForEvents(msg);

        String actionString = null;
        switch (msg.getAction()) {
            case UNIT_CLICKED:
                actionString = "clicks";
                break;
            case UNIT_IMPRESSION:
                actionString = "imps";
                break;
            case UNIT_REAL_IMPRESSION:
                actionString = "rimps";
                break;
        }

        try {
            jsonObject.put("action", actionString);
            jsonObject.put("units", msg.getNames());

            //add audience and experiment if needed...
            addMutableEventParams(jsonObject, msg);

        } catch (JSONException ignore) {

        }

        return jsonObject;
    }

    /**
     * Sends the error JSON under "errorMsg", added to the merged event and user fields; the
     * request still goes out if adding it fails.
     */
    private void sendLogToServer(DYErrorLogMsg msg) {
        JSONObject jsonMsg = getFullMapForMsg(msg);
        try {
            jsonMsg.put("errorMsg", msg.getJsonError());
        } catch (JSONException ignore) {

        }

        launchTask(msg, jsonMsg);
    }

    /**
     * A non-null string map is copied key by key, and the JSON params are used only when that map
     * is null, so a message never contributes both.
     */
    private void sendCustomMsg(DYCustomHttpMsg msg) {
        JSONObject fullMap = getFullMapForMsg(msg);
        //add msg custom data
        HashMap<String, String> optionalParams = msg.getParams();
        if (optionalParams != null) {
            for (Map.Entry<String, String> entry : optionalParams.entrySet()) {
                try {
                    fullMap.put(entry.getKey(), entry.getValue());
                } catch (JSONException ignore) {

                }
            }
        } else {
            JSONObject optionalParamsJsonObject = msg.getParamsJson();
            if (optionalParamsJsonObject != null) {
                fullMap = DYJsonHelper.mergeJsonObjects(fullMap, optionalParamsJsonObject);
            }
        }

        launchTask(msg, fullMap);

    }


    /**
     * Wraps the shared batch of custom, page view and unit events with the current user data and
     * sends it as one MSG_EVENTS request.
     */
    private void sendEvents(JSONArray jsonCustomEvens) {
        JSONObject jsonMsgData = getJsonInnerUserDataMap();

        try {
            jsonMsgData.put("events", jsonCustomEvens);
        } catch (JSONException ignore) {

        }

        DYLogger.d("Events Data: ", jsonMsgData);

        launchTask(new DYEventsMsg(DYHttpBaseMsg.DYHttpMsgType.MSG_EVENTS), jsonMsgData);
    }


    /**
     * Unlike the other senders, any Throwable here is reported through the error log path instead
     * of being dropped.
     */
    private void sendRcomEvnets(JSONArray jsonCustomEvens) {
        JSONObject jsonMsgData = new JSONObject();

        try {
            addBacthEventsDataForRcom(jsonMsgData);

            jsonMsgData.put("version", BATCH_EVENTS_VERSION);
            jsonMsgData.put("events", jsonCustomEvens);
            DYLogger.d("Events rcom Data: ", jsonMsgData);
            launchTask(new DYEventsMsg(DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_RCOM), jsonMsgData);
        } catch (Throwable err) {
            DYLogger.sendErrorLogMsg(err, "Failed to sendRcomEvnets");
        }
    }

    /**
     * Adds only the section, user and session ids, not the full user data map that the other
     * batches carry.
     */
    private void addBacthEventsDataForRcom(JSONObject jsonMsgData) {
        try {
            jsonMsgData.put("sectionID", DYUserDataHandler.getInnerUserData().getSectionID());
            jsonMsgData.put("userID", DYUserDataHandler.getInnerUserData().getUserID());
            jsonMsgData.put("sessionID", DYUserDataHandler.getInnerUserData().getSessionID());

        } catch (JSONException err) {
        }
    }


    /**
     * Each call builds new objects, so callers can add fields without touching the stored user
     * data or other payloads.
     */
    private JSONObject getFullMapForMsg(DYHttpBaseMsg msg) {
        return DYJsonHelper.mergeJsonObjects(getJsonForEvents(msg), getJsonInnerUserDataMap());
    }

    private JSONObject getJsonInnerUserDataMap() {
        return DYUserDataHandler.getInnerUserData().toJson();
    }

    /**
     * Fetch requests for data and scripts are left out of the developer log. A failure to start
     * the request is logged and swallowed, so one bad message does not stop the rest of the queue.
     */
    private void launchTask(DYHttpBaseMsg msg, JSONObject jsonData) {
        switch (msg.getMsgType()) {
            case MSG_GET_DATA:
            case MSG_GET_SCRIPTS:
                break;
            default:
                DYLogger.developer("sending msg ", msg.getMsgType());
        }

        try {
            DYAsyncHttpRequest.sendHttpReq(msg, jsonData);
        } catch (Exception e) {
            DYLogger.e(e, "Failed to start http post req err=" + e.getMessage());
        }

    }

    /**
     * Adds the user properties and the external user id to the merged event and user fields and
     * sends the result.
     */
    private void sendUserDataToServer(DYSetUserDataEventMsg msg) {
        try {
            JSONObject fullMapForMsg = getFullMapForMsg(msg);

            fullMapForMsg.put("properties", msg.getUserData());
            fullMapForMsg.put("customerUserIdentifier", msg.getExternalUserID());
            DYLogger.d("user data: \n", fullMapForMsg);

            launchTask(msg, fullMapForMsg);
        } catch (JSONException ignore) {

        }
    }

    /**
     * Sends the merged event and user fields as the init request, with the user's secret added
     * after the log line.
     */
    private void sendIdToServer(DYInitEventMsg msg) {
        try {
            JSONObject initData = getFullMapForMsg(msg);

            // log a snapshot taken before the secret is added
            DYLogger.d("init data: \n", initData.toString());

            initData.put("secret", DYUserDataHandler.getInnerUserData().getSecret());

            launchTask(msg, initData);
        } catch (JSONException ignore) {

        }
    }

    /**
     * Sends only the merged event and user fields; a settings message adds nothing of its own.
     */
    private void sendSettingsMsg(DYSettingsMsg msg) {

        JSONObject initData = getFullMapForMsg(msg);

        DYLogger.d("settings data: \n", initData);

        launchTask(msg, initData);
    }

    /**
     * Adds the optional fields: experiments and audiences when they are non-null, and the session
     * sequence unless it equals "-1", which marks that no sequence is set.
     */
    private void addMutableEventParams(JSONObject jsonObject, DYHttpBaseMsg msg) {
        try {
            String exp = msg.getExperiments();
            JSONArray audiences = msg.getAudiences();
            String eexpSes = msg.getSesLoadSeq();


            if (exp != null)
                jsonObject.put("exps", exp);
            if (audiences != null)
                jsonObject.put("audience", audiences);
            if (!eexpSes.equals("-1"))
                jsonObject.put("expSes", eexpSes);


        } catch (JSONException ignored1) {
        }

    }

}
