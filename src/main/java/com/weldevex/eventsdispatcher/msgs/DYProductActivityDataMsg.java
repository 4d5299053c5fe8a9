/*
 * Requests product activity data with POST and delivers the reply to a listener at most once. The
 * constructor fixes the SKU list, time frame and flags. setRequestData must run before sending,
 * because it stores the request JSON and takes the URL from its "urlEndpoint" key. The result
 * reaches the listener through completeFunc or reportToListener, whichever runs first, and both
 * clear the listener afterwards.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.engine.DYProductActivityDataListener;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYProductActivityDataMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private JSONArray mSkus;
    private JSONArray mTimeframe;
    private String mIncludeProductInterest;
    private boolean mIncludeProductData;
    private DYProductActivityDataListener mListener;
    private JSONObject mReqData;

    public DYProductActivityDataMsg(JSONArray skus, JSONArray timeFrame, String includeProductInterest, boolean includeProductData, DYProductActivityDataListener mListener) {
        mSkus = skus;
        mTimeframe = timeFrame;
        mIncludeProductInterest = includeProductInterest;
        mIncludeProductData = includeProductData;
        this.mListener = mListener;
    }

    private void setUrl(JSONObject reqData) {
        try
        {
            // optString gives "" when the key is missing, so the URL becomes empty rather than
            // failing. A null reqData ends in the catch block and leaves the URL unchanged.
            mFullUrl = reqData.optString("urlEndpoint");
        }
        catch (Exception ex)
        {
            DYLogger.e(ex,"DYProductActivityDataMsg Cant extract url from json");
        }

    }


    public void setRequestData(JSONObject reqData) {
        mReqData = reqData;
        setUrl(reqData);
    }

    public JSONObject getRequestData() {
        return mReqData;
    }

    public JSONArray getSkus() {
        return mSkus;
    }

    public JSONArray getTimeframe() {
        return mTimeframe;
    }

    public String getIncludeProductInterest() {
        return mIncludeProductInterest;
    }

    public boolean isIncludeProductData() {
        return mIncludeProductData;
    }


    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_PRODUCT_ACTIVITY_DATA;
    }


    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }

    @Override
    public void completeFunc(DYHttpResponse response)
    {
        super.completeFunc(response);

        int status = response.getStatusCode();
        JSONObject prodActivityRes = null;

        // Any status other than 200 gives the listener null.
        if(status == 200) {
            prodActivityRes = response.getResponseJson();
        }

        if (mListener != null)
        {
            mListener.onProductActivityDataResults(prodActivityRes);
        }

        // Cleared so that a later reportToListener call or a second completion does not call the
        // listener again.
        mListener = null;

    }

    /**
     * Delivers the given reply in place of the HTTP result, and does nothing if completeFunc has
     * already used the listener.
     */
    public void reportToListener(JSONObject reply)
    {
        if (mListener != null)
        {
            mListener.onProductActivityDataResults(reply);
        }
        mListener = null;
    }
}
