/*
 * HTTP POST message whose parameters are either a string map or a JSON object. The constructor
 * that was not used leaves its field null, so readers must check both.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * A POST to a given URL (or, with a null URL, to the type's own path) with extra string or JSON
 * parameters on top of the user data.
 */
public class DYCustomHttpMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final HashMap<String, String> mParams;
    private JSONObject mParamsJson;

    public DYCustomHttpMsg(String fullUrl, HashMap<String, String> params) {
        super();
        // A non-null mFullUrl makes the base getFullUrl return it unchanged. A null one falls back
        // to the type's path, which is null for MSG_CUSTOM_MSG, so the URL is null unless a
        // subclass changes the type.
        mFullUrl = fullUrl;
        mParams = params;
    }

    public DYCustomHttpMsg(String fullUrl, JSONObject params) {
        // The cast selects the map constructor; a bare null would match both constructors and not
        // compile.
        this(fullUrl, (HashMap<String, String>) null);
        mParamsJson = params;
    }

    public HashMap<String, String> getParams() {
        return mParams;
    }

    public JSONObject getParamsJson() {
        return mParamsJson;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_CUSTOM_MSG;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }
}
