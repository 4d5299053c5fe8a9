/*
 * Pairs a widget's recommendations with their request context. Both objects are kept by reference,
 * so later changes to them show through the getters.
 */
package com.weldevex.state;

import org.json.JSONObject;

/**
 * A recommendation widget's last server answer, with the context it was asked for.
 */
public class DYRecommendationHolder {
    private final JSONObject mRecommendations;
    private final JSONObject mContext;

    public DYRecommendationHolder(JSONObject recommendations, JSONObject context) {
        mRecommendations = recommendations;
        mContext = context;
    }

    public JSONObject getRecommendations() {
        return mRecommendations;
    }

    public JSONObject getContext() {
        return mContext;
    }
}
