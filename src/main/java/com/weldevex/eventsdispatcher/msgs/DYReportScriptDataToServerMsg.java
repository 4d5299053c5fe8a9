/*
 * Carries a JSON payload that is POSTed as MSG_REPORT_DATA_TO_SERVER. The constructor sets the
 * payload once, and getPayload reads it back.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYReportScriptDataToServerMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private JSONObject mPayload;

    public JSONObject getPayload() {
        return mPayload;
    }

    public DYReportScriptDataToServerMsg(JSONObject payload)
    {
        super();
        this.mPayload = payload;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_REPORT_DATA_TO_SERVER;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }

}
