/*
 * Carries an evaluator id, its predefined values as a JSON array, and a save-between-sessions
 * flag. The constructor sets all three once, and the dispatcher reads them through the getters.
 */
package com.weldevex.eventsdispatcher.msgs;

import org.json.JSONArray;

public class DYSetEvaluatorMsg implements DYEventBaseMsgItf {

    private String mEvaluatorID;
    private JSONArray mParams;
    private boolean mSaveBetweenSessions;

    public DYSetEvaluatorMsg(String specificEvaluatorID, JSONArray preDefinedValues, boolean saveBetweenSessions) {
        mParams = preDefinedValues;
        mEvaluatorID = specificEvaluatorID;
        mSaveBetweenSessions = saveBetweenSessions;
    }

    public JSONArray getParams() {
        return mParams;
    }

    public String getEvaluatorID() {
        return mEvaluatorID;
    }

    public boolean getSaveBetweenSessions() {
        return mSaveBetweenSessions;
    }
}
