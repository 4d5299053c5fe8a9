/*
 * Requests recommendations for one widget with POST and hands the result to the caller's listener.
 * The constructor reads the user's affinities and keeps the context, paging values and listener.
 * completeFunc then runs the base handling and reads the "slots" array from a 200 reply. It
 * dispatches a WIMP tracking event when that array is non-empty, and it always calls the listener
 * when one is set.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.engine.DYRecommendationListenerItf;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.userdata.DYUserDataHandler;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYGetRecommendationMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private String mAffinities;
    private String mWidgetId;
    private JSONObject mContext;
    private JSONObject mWidget;
    private DYRecommendationListenerItf mListener;
    private boolean mItemsIdOnly;
    private Integer mPageNumber;
    private Integer mPageSize;


    public DYGetRecommendationMsg(String id, JSONObject context, boolean itemsIdOnly, DYRecommendationListenerItf listener, Integer pageNumber, Integer pageSize) {
        super();
        mContext = context;
        mWidgetId = id;
        // Affinities are read once, at construction, so later changes to user data do not reach
        // this request.
        mAffinities = DYUserDataHandler.getInnerUserData().getUserAffinities();
        mItemsIdOnly = itemsIdOnly;
        mListener = listener;
        mPageNumber = pageNumber;
        mPageSize = pageSize;
    }

    public Integer getPageNumber(){
        return mPageNumber;
    }
    public Integer getPageSize(){
        return mPageSize;
    }

    public DYRecommendationListenerItf getListener() {
        return mListener;
    }

    public boolean getItemsIdOnly() {
        return mItemsIdOnly;
    }

    /**
     * The constructor does not set the widget, so getWidget returns null until this is called.
     */
    public void setWidget(JSONObject widget) {
        mWidget = widget;
    }

    public JSONObject getContext() {
        return mContext;
    }

    public String getWidgetId() {
        return mWidgetId;
    }


    public JSONObject getWidget() {
        return mWidget;
    }


    public String getAffinities() {
        return mAffinities;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_GET_RECOMMENDATION;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }

    @Override
    public void completeFunc(DYHttpResponse response) {
        super.completeFunc(response);

        int status = response.getStatusCode();
        // Stays null unless a 200 reply holds JSON, so the listener receives null for a non-200
        // status, a missing body or a missing "slots" key.
        JSONArray slots = null;

        if (status == 200) {
            // Any exception here is only logged. Because slots is assigned first, an exception
            // raised after that still leaves the parsed array for the listener.
            try {
                JSONObject responseJSON = response.getResponseJson();
                if (responseJSON != null) {
                    slots = responseJSON.optJSONArray("slots");
                    DYLogger.d(DYStrUtils.buildStr("Got recommendation results, slots=", slots));
                    // An empty array sends no tracking event but still goes to the listener. A
                    // two-slot reply sends a WIMP event that carries the whole response and null
                    // SKUs.
                    if (slots != null && slots.length() > 0) {
                        // track rcom event
                        DYTrackRcomEvent trackRcomEvent = new DYTrackRcomEvent(mContext, mWidgetId, responseJSON, DYTrackRcomEvent.WIMP, null);
                        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_RCOM_EVENT, trackRcomEvent));
                    }
                }
                else {
                    DYLogger.d(DYStrUtils.buildStr("Got recommendation results, slots is null"));
                }
            } catch (Exception err) {
                DYLogger.d(DYStrUtils.buildStr("Got recommendation results, err=", err.getMessage()));
            }
        }
        else {
            DYLogger.d(DYStrUtils.buildStr("Got recommendation results, http is not ok"));
        }

        // call callback
        if (mListener != null ) {
            // Called after the tracking event is dispatched, with the widget id given to the
            // constructor.
            mListener.onRecommendationResult(slots,mWidgetId);
            DYLogger.developer(DYStrUtils.buildStr("onRecommendationResult ", slots));
        }
    }
}
