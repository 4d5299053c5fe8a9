/*
 * HTTP POST that reports smart object or smart action activity. The message type is passed in, so
 * one class covers both MSG_TRACK_SMART_ACTION and MSG_TRACK_SMART_OBJECT, which share the
 * /smartEvents path. Report fields are read from the data object each time a getter is called, so
 * they reflect whatever data is set at that moment.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

/**
 * Impression or click of a smart object or smart action. The report fields come from the logged
 * variation data (the script's logVariations answer), set at construction or later by
 * setSmartTypeData.
 */
public class DYTrackSmartTypeMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final String mSmartTypeId;
    private final String mType;
    private final DYHttpMsgType mMsgType;
    /**
     * Not final, because setSmartTypeData may replace it after construction; null is allowed.
     */
    private JSONObject mData;

    public DYTrackSmartTypeMsg(String smartTypeId, JSONObject data, String type, DYHttpMsgType msgType) {
        super();
        mSmartTypeId = smartTypeId;
        mData = data;
        mType = type;
        mMsgType = msgType;
    }

    public String getSmartTypeId() {
        return mSmartTypeId;
    }

    public String getType() {
        return mType;
    }

    public void setSmartTypeData(JSONObject data) {
        mData = data;
    }

    /**
     * Every report getter goes through here, so a null data object gives null for each field
     * instead of throwing, and so does a missing key. Values come back as stored, whatever their
     * JSON type.
     */
    private Object opt(String key) {
        return mData != null ? mData.opt(key) : null;
    }

    public Object getExpId() {
        return opt("exp");
    }

    public Object getPageViewsNum() {
        return opt("pageViewsNum");
    }

    public Object getVerId() {
        return opt("ver");
    }

    public Object getVarsToReport() {
        return opt("vars");
    }

    public Object getExpVisitId() {
        return opt("expVisitId");
    }

    public Object getMechanism() {
        return opt("mech");
    }

    public Object getSubMechanisms() {
        return opt("smech");
    }

    public Object getExpRi() {
        return opt("eri");
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return mMsgType;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }
}
