/*
 * Adapts one http message to a Volley string request. The constructor sets a conditional header
 * for file downloads and a JSON content type for POSTs, and getBody serialises the JSON body and
 * records its size. parseNetworkResponse stores a DYHttpResponse, and Volley then calls
 * deliverResponse or deliverError. Both hand their work to one static single-thread executor, so
 * completion callbacks for all requests run one after another away from Volley's delivery thread.
 * onResponse uses the stored DYHttpResponse, while onError builds one from the VolleyError; each
 * passes it to the message's completeFunc.
 */
package com.weldevex.http;

import android.text.TextUtils;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.threads.DYThreadFactry;
import com.weldevex.eventsdispatcher.msgs.DYDownloadFileMsg;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.weldevex.state.DYStateHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DYHttpStringRequest extends StringRequest {

    private DYHttpBaseMsg mMsg;
    private JSONObject mJsonBody;
    /**
     * This executor is shared by every instance, so callbacks from both request queues run one at
     * a time, in the order they were submitted.
     */
    private static ExecutorService mSerialExecuter = Executors.newSingleThreadExecutor(new DYThreadFactry("DYHttpStringRequest"));
    private Map<String, String> mRespondHeaders = new HashMap<>();
    private Map<String, String> mRequestHeaders = new HashMap<>();
    private DYHttpResponse mHttpResponse;
    private int mBytesSent;

    public DYHttpStringRequest(DYHttpBaseMsg msg,JSONObject jsonBody){
        // Null listeners are passed because deliverResponse and deliverError are overridden and
        // never reach StringRequest's listeners.
        super(msg.getHTTPMethod(),msg.getFullUrl(),null,null);
        mMsg = msg;
        mJsonBody = jsonBody;
        DYHttpBaseMsg.DYHttpMsgType msgType = msg.getMsgType();
        DYLogger.d("init DYHttpStringRequest,fullURL: ", mMsg.getFullUrl(), ", msgType: ", msgType,",DYTime: ",DYLogger.getTimeSinceStartImMillis());
        //Set headers
        switch(msgType){
            // Scripts and data messages must be DYDownloadFileMsg instances, because setHeaders
            // casts to that type.
            case MSG_GET_SCRIPTS:
                setHeaders("If-Modified-Since",mMsg);
                break;
            case MSG_GET_DATA:
                setHeaders("hashedExps",mMsg);
                break;
            default:{
                break;

            }
        }

        if(msg.getHTTPMethod() == Request.Method.POST) {
            mRequestHeaders.put("Content-Type", "application/json");
        }
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = null;
        try {
            if (mJsonBody != null) {
                // Encoded with the platform default charset. The length is kept so the
                // DYHttpResponse built later can report bytes sent.
                body = mJsonBody.toString().getBytes();
                mBytesSent = body.length;
            }

        } catch (Throwable e) {
            DYLogger.sendErrorLogMsg(e, DYStrUtils.buildStr("DYHttpStringRequest error in getBody(), msgType=", mMsg != null ? mMsg.getMsgType() : null));
            mBytesSent = 0;
        }
        // Returns null when there is no JSON body or serialising fails.
        return body;
    }


    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String,String> headers = super.getHeaders();
        // Merges the base class headers into the map filled by the constructor and returns that
        // same map. Entries from super replace any constructor entries with the same name.
        mRequestHeaders.putAll(headers);
        return mRequestHeaders;
    }

    private void setHeaders(String headerName,DYHttpBaseMsg msg){
        String name = ((DYDownloadFileMsg)msg).getName();
        // The value stored in state under this file name becomes the header value. No header is
        // added when nothing is stored.
        String value = DYStateHandler.getState().getFileModification(name);
        if(!TextUtils.isEmpty(value)) {
            mRequestHeaders.put(headerName, value);
        }
    }

    @Override
    public void deliverError(final VolleyError error) {

        DYRunnable runnable = new DYRunnable("DYHttpStringRequest onError") {
            @Override
            public void onRun() throws Exception {
                DYHttpStringRequest.this.onError(error);
            }
        };
        // Moves error handling off Volley's delivery thread onto the shared serial executor.
        mSerialExecuter.execute(runnable);
    }

    public void onError(VolleyError e){
        // mBytesSent holds whatever getBody recorded, and it is 0 when no body was built.
        mHttpResponse = new DYHttpResponse(e,mMsg,mBytesSent);
        DYLogger.w("error while talking to server: ",getStats(mHttpResponse.getErrorReason()));
        mMsg.completeFunc(mHttpResponse);
    }
    private void volleyErrorLog(VolleyError error) {
        if ( 1 <= DYLogger.getLogLevel()){
            StringBuilder sb = new StringBuilder("Volley network error");
            if ( error.getClass().equals(TimeoutError.class) ||
                    error instanceof TimeoutError) {
                sb.append("-timeout");
            }
            Throwable t = new Throwable(sb.toString());
            DYLogger.sendErrorLogMsg(t,error.getMessage());
        }
    }

    @Override
    protected void deliverResponse(final String response) {
        DYRunnable runnable = new DYRunnable("DYHttpStringRequest onResponse") {
            @Override
            public void onRun() throws Exception {
                DYHttpStringRequest.this.onResponse(response);
            }
        };
        mSerialExecuter.execute(runnable);
    }

    public void onResponse(String response){
        final DYHttpBaseMsg.DYHttpMsgType msgType = mMsg.getMsgType();
        switch(msgType){
            case MSG_GET_SCRIPTS:
            case MSG_GET_DATA:
                // The placeholder replaces the file content in the log line only; completeFunc
                // still receives the full response object.
                response = DYStrUtils.buildStr("file download ended");
                break;
            default:
                // mHttpResponse was set in parseNetworkResponse, which Volley runs before it
                // delivers a success.
                DYLogger.developer(msgType.toString(), " returned OK: ", !mHttpResponse.isError());
                response = mHttpResponse.getResponseString();
                break;
        }
        DYLogger.d( getStats(response));
        mMsg.completeFunc(mHttpResponse);
    }

    private String getStats(String response) {

        // Falls back to "error", and a time of -1, when no response object exists.
        String resultStr = mHttpResponse == null ? "error" : DYStrUtils.buildStr(mHttpResponse.getStatusCode());
        String bodyStr;
        switch (mMsg.getMsgType()) {
            case MSG_GET_SCRIPTS:
            case MSG_GET_DATA:
            case MSG_GET_RECOMMENDATION:
            case MSG_ERROR_LOG:
                // Bodies of these message types are left out of the log.
                bodyStr = "data body, not printed";
                break;
            default:
            {
                bodyStr = mJsonBody == null ? "nullBody" : mJsonBody.toString();
            }
        }
        return DYStrUtils.buildStr("DYTime: ",DYLogger.getTimeSinceStartImMillis(),", Http call got - result: ", resultStr,", msg: ", mMsg.getMsgType(),
                ", Time took: ", mHttpResponse == null ? -1L :mHttpResponse.getTotalTime().longValue(), "ms, url:", mMsg.getFullUrl(), ",Body: ", bodyStr,", response from server: ",response,"\n respond headers: ",mRespondHeaders == null ? null: mRespondHeaders.toString(),"\n Request Header: ",mRequestHeaders == null ? null : mRequestHeaders.toString());
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        mHttpResponse = new DYHttpResponse(response,mMsg,mBytesSent);
        // Kept only for the log line built in getStats.
        mRespondHeaders = response.headers;
        // The decoded body becomes the argument to deliverResponse, though onResponse builds its
        // log text from mHttpResponse instead.
        return Response.success(mHttpResponse.getResponseString(),HttpHeaderParser.parseCacheHeaders(response));
    }
}
