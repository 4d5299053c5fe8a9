/*
 * Event payload holding an affinities JSON object, stored by reference rather than copied, so the
 * sender should not change it afterwards.
 */
package com.weldevex.eventsdispatcher.msgs;

import org.json.JSONObject;

/**
 * Item affinities the app sets; they go with later recommendation requests.
 */
public class DYSetAffinitiesMsg implements DYEventBaseMsgItf {

    private final JSONObject mAffinities;

    public DYSetAffinitiesMsg(JSONObject affinities) {
        mAffinities = affinities;
    }

    public JSONObject getAffinities() {
        return mAffinities;
    }
}
