/*
 * HTTP POST of a unit event: an array of unit names and the action taken on them. It is sent as
 * MSG_TRACK_UNIT, which shares the /events path with page views and custom events.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dyconstants.DYunitAction;
import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONArray;

public class DYTrackUnitEventMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private final JSONArray mNames;
    private final DYunitAction mAction;

    public DYTrackUnitEventMsg(JSONArray names, DYunitAction action) {
        super();
        mNames = names;
        mAction = action;
    }

    public JSONArray getNames() {
        return mNames;
    }

    public DYunitAction getAction() {
        return mAction;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_TRACK_UNIT;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }
}
