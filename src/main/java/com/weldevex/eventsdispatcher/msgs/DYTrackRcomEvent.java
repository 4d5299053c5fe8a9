/*
 * Describes a recommendation tracking event, POSTed as MSG_TRACK_RCOM and tagged with one of the
 * type constants. It keeps the request context, the widget id, the full recommendation response
 * and optional SKUs. getFeedId and getStrategiesIds read values from that response each time they
 * are called.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYTrackRcomEvent extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    public static final String WIMP = "WIMP";
    public static final String PRIMP = "PRIMP";
    public static final String PCLICK = "PCLICK";

    private String mWidgetId;
    private JSONObject mContext;
    private JSONObject mRecommendations;
    private String[] mSkus;
    private String mType;

    public DYTrackRcomEvent(JSONObject context , String widgetId, JSONObject recommendations,String type,String[] skus)  {
        super();
        mRecommendations = recommendations;
        mContext = context;
        mWidgetId = widgetId;
        mType = type;
        mSkus = skus;
    }

    public String[] getSkues() {
        return mSkus;
    }

    public String getFeedId() {
        // optString gives "" when "fId" is absent.
        return mRecommendations.optString("fId");
    }

    public String getType() {
        return mType;
    }

    public JSONObject getRecommendations() {
        return mRecommendations;
    }

    public JSONObject getContext() {
        return mContext;
    }

    public String getWidgetId() {
        return mWidgetId;
    }

    /**
     * Collects the distinct "strId" values of all slots in set order, not slot order, so ids "a",
     * "b", "a" give an array holding "a" and "b". The result is null when there is no "slots"
     * array or when any slot is not an object or lacks "strId".
     */
    public JSONArray getStrategiesIds() {
        JSONArray strategies = null;
        try {
            JSONArray slots = mRecommendations.optJSONArray("slots");
            if (slots != null) {
                HashSet<String> strategySet = new HashSet<>();
                for (int i = 0; i < slots.length(); i++) {
                    JSONObject slot = slots.getJSONObject(i);
                    String strategyId = slot.getString("strId");
                    if (!strategySet.contains(strategyId)) {
                        strategySet.add(strategyId);
                    }
                }
                strategies = new JSONArray(strategySet);
            }
        }
        catch (Exception err){
            strategies = null;
        }
        return strategies;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_TRACK_RCOM;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }
}
