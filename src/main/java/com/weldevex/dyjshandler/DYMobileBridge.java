/*
 * Static entry points that wrap script output in DYEventMsgHolder messages and pass them to
 * DYEngine's dispatcher. smartAction passes its JSON text on unparsed, while reportDataToServer
 * parses its text first.
 */
package com.weldevex.dyjshandler;

import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.msgs.DYMobileBridgeMsg;
import com.weldevex.eventsdispatcher.msgs.DYReportScriptDataToServerMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Java side the scripts call as DYO.MobileBridge: what a script decides goes onto the
 * dispatcher like any other SDK event.
 */
public class DYMobileBridge {

    /**
     * A smart action the script chose: JSON text with screenId, smartTagId, objectName and
     * selectedVar, rendered by DYMobileBridgeHandler and handed to the app's listener.
     */
    public static void smartAction(String jsonDataStr) {
        // No parsing happens here; the raw string goes into DYMobileBridgeMsg as given.
        DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_SMART_ACTION, new DYMobileBridgeMsg(jsonDataStr)));
    }

    /**
     * Data the script reports to the server (a JSON object as text); false when it is not JSON.
     */
    public static boolean reportDataToServer(String jsonPayload) {
        try {
            // Parsing first means nothing is dispatched for text that is not a JSON object, so
            // "[1]" or "x" returns false.
            JSONObject payload = new JSONObject(jsonPayload);
            DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_REPORT_SCRIPT_DATA_TO_SERVER, new DYReportScriptDataToServerMsg(payload)));
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
