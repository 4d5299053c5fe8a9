/*
 * Carries a custom event name and its JSON properties, POSTed as MSG_CUSTOM_EVENT. Both fields are
 * final and set once in the constructor, so they cannot be reassigned after the message is built.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONObject;

public class DYTrackCustomEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final String mEventName;
    private final JSONObject mProps;

    public DYTrackCustomEventMsg(String eventName, JSONObject props) {
        super();
        mEventName = eventName;
        mProps= props;
    }

    public String getEventName() {
        return mEventName;
    }

    public JSONObject getProps() {
        return mProps;
    }

    @Override
    public  DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_CUSTOM_EVENT;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }
}
