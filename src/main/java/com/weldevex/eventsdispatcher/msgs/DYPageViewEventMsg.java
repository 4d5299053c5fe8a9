/*
 * Carries a page view that is POSTed as MSG_PAGE_VIEW: a unique id, a view name, a section and a
 * JSON context. The constructor fixes all four fields, and the getters read them back.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYPageViewEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final String mUniqueID;
    private final String mName;
    private final String mSection;
    private final JSONObject mContext;

    public DYPageViewEventMsg(String userID, String viewName, String section, JSONObject context) {
        super();

        // The userID argument is the value that getUniqueID later returns.
        mUniqueID = userID;
        mName = viewName;
        mSection = section;
        mContext = context;
    }

    public  String getUniqueID()
    {
        return mUniqueID;
    }

    public  String getName()
    {
        return mName;
    }

    public  String getSection()
    {
        return mSection;
    }

    public  JSONObject getContext()
    {
        return mContext;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_PAGE_VIEW;
    }
    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }

}
