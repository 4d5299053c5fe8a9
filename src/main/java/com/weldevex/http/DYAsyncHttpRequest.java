/*
 * Routes each http message to a single-threaded Volley request queue with no response cache.
 * Recommendation requests go to a separate queue created on first use, and all other messages go
 * to a shared queue started when the class loads. Each message is wrapped in a DYHttpStringRequest
 * with a 60-second first timeout, so recommendation calls and other traffic wait in different
 * lines.
 */
package com.weldevex.http;

import com.weldevex.http.messages.DYHttpBaseMsg;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import org.json.JSONObject;

/**
 * Sends http messages through Volley request queues; recommendation requests use their own queue.
 */
public class DYAsyncHttpRequest {
    private static RequestQueue mRequestQueue;
    private static RequestQueue mRecommendationRequestQueue;

    static {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // One network thread means requests on this queue are handled one at a time.
        mRequestQueue = new RequestQueue(new NoCache(), network, 1);
        mRequestQueue.start();

    }

    public static void sendHttpReq(DYHttpBaseMsg msg, JSONObject jsonBody) throws Exception {
        if(msg.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_GET_RECOMMENDATION) {
            assignToRecommendationQueue(msg,jsonBody);
        }
        else {
            DYHttpStringRequest request = getRequest(msg, jsonBody);
            mRequestQueue.add(request);
        }
    }

    private static void assignToRecommendationQueue(DYHttpBaseMsg msg, JSONObject jsonBody) {

        // The recommendation queue is created and started on the first recommendation message, not
        // when the class loads.
        if(mRecommendationRequestQueue == null) {
            BasicNetwork network = new BasicNetwork(new HurlStack());
            mRecommendationRequestQueue = new RequestQueue(new NoCache(), network, 1);
            mRecommendationRequestQueue.start();
        }
        DYHttpStringRequest request = getRequest(msg, jsonBody);
        mRecommendationRequestQueue.add(request);
    }

    private static DYHttpStringRequest getRequest(DYHttpBaseMsg msg, JSONObject jsonBody) {
        DYHttpStringRequest request = new DYHttpStringRequest(msg,jsonBody);
        // Volley's default retry count and backoff multiplier apply on top of the 60000 ms first
        // timeout.
        request.setRetryPolicy(new DefaultRetryPolicy(60000,DefaultRetryPolicy.DEFAULT_MAX_RETRIES,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        return request;
    }
}
