/*
 * Turns the outcome of one http call, either a Volley network response or a Volley error, into one
 * result object. That object carries the message, status, decoded body, optional parsed JSON,
 * error flag and reason, timing and byte counts. The response constructor decodes the body through
 * updateFullResponseText before it reads the status code. It flags an error for any status other
 * than 200 or 304, or when the body's JSON has a non-empty error field. Failures inside either
 * constructor are only logged, leaving the fields that were already set.
 */
package com.weldevex.http;

import android.text.TextUtils;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.json.DYJsonHelper;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

public class DYHttpResponse {

        private DYHttpBaseMsg.DYHttpMsgType mMsgType;
        private int mStatusCode;
        private String mResponseString;
        private JSONObject mResponseJson;
        private String mErrorReason;
        private boolean mIsError = false;
        private DYHttpBaseMsg mMsg;
        /**
         * This is Volley's network time in milliseconds, and it stays 0 when a constructor gets
         * neither a response nor an error.
         */
        private long mTotalTimeMS;
        private NetworkResponse mResponse;
        private Map<String, String> mResponseHeaders;
        private int mBytesRecieved;
        private int mBytesSent;

        public DYHttpResponse(NetworkResponse response, DYHttpBaseMsg msg, int bytesSent) {
            try {
                setMsg(msg);

                if(response != null) {
                    mResponse = response;
                    mTotalTimeMS = response.networkTimeMs;
                    mBytesSent = bytesSent;
                    // This must run after mResponse is set, because it reads the raw bytes from
                    // it. It may set mErrorReason, which the check below turns into an error flag.
                    updateFullResponseText();
                    mStatusCode = mResponse.statusCode;
                    mResponseHeaders =  mResponse.headers;
                    if (mStatusCode != 200 && mStatusCode != 304 ) {
                        mIsError = true;
                    }
                    DYLogger.d("DYHttpResponse created: statusCode=",mStatusCode,", totalTime=",mTotalTimeMS, ", response=", response);
                }

                // optString returns an empty string when there is no error field, so only a
                // present, non-empty value flags an error. For example, a 200 response with body
                // {"error":"x"} ends with isError true.
                if (!TextUtils.isEmpty(mErrorReason)) {
                    mIsError = true;
                }
            }
            catch(Exception e){
                DYLogger.e(e,DYStrUtils.buildStr("Error in DYHttpResponse" ,",Exception: ",e,", URL: ", msg.getFullUrl()));
            }
        }

        public DYHttpResponse(VolleyError e, DYHttpBaseMsg msg, int bytesSent){
            try {
                setMsg(msg);
                if(e != null){
                    mTotalTimeMS = e.getNetworkTimeMs();
                    // Any VolleyError marks the result as an error, whatever its cause.
                    mIsError = true;
                    mBytesSent = bytesSent;
                    // Can be null, because a Throwable may carry no message.
                    mErrorReason = e.getMessage();
                }
            }
            catch(Exception ex) {
                DYLogger.e(ex, DYStrUtils.buildStr("Error in DYHttpResponse", ",Exception: ", ex, ", URL: ", msg.getFullUrl()));
            }
        }



        private void setMsg(DYHttpBaseMsg msg){
            if( msg != null) {
                mMsg = msg;
                mMsgType = msg.getMsgType();
            }
        }
        private void updateFullResponseText() throws Exception {
            try {
                if (mResponse != null && mResponse.data != null) {
                    mBytesRecieved = mResponse.data.length;
                    // mBytesRecieved is the raw byte count, which can exceed the decoded string
                    // length when the text holds multibyte UTF-8 characters.
                    mResponseString = new String(mResponse.data,"UTF-8");
                }
                if (mResponseString != null &&  !TextUtils.isEmpty(mResponseString.trim())) {

                    // Bodies of user identifier, scripts and data messages are not parsed as JSON.
                    // For them mResponseJson stays null, so their body never supplies an error
                    // reason.
                    if (mMsgType != DYHttpBaseMsg.DYHttpMsgType.MSG_USER_IDENTIFIER &&
                            mMsgType != DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS &&
                            mMsgType != DYHttpBaseMsg.DYHttpMsgType.MSG_GET_DATA
                    ) {
                        mResponseJson = DYJsonHelper.validJsonObject(mResponseString);
                    }
                    if (mResponseJson != null) {
                        mErrorReason = mResponseJson.optString("error");
                    }

                }
            }
            catch (Exception e) {
                DYLogger.d(e,"Http response exception: ",e,"ResponseString: " ,mResponseString,"msgType: ", mMsgType);
            }
            DYLogger.d("Http ResponseString: " ,mResponseString,", msgType: ", mMsgType);
        }
        public String getResponseString() {
            return mResponseString;
        }
        public Map<String, String> getResponseHeaders() {
            return mResponseHeaders;
        }

        public JSONObject getResponseJson() {
            return mResponseJson;
        }
        public int getStatusCode() {
            return mStatusCode;
        }

        public boolean isError() {
            return mIsError;
        }

        public String getErrorReason() {
            return mErrorReason;
        }

        public DYHttpBaseMsg getMsg() {
            return mMsg;
        }

        /**
         * Boxes the primitive time, so callers always get a non-null Long.
         */
        public Long getTotalTime() {
            return mTotalTimeMS;
        }
        public DYHttpBaseMsg.DYHttpMsgType getMsgType() {
            return mMsgType;
        }

        public int getBytesSent() {
            return mBytesSent;
        }

        public int getBytesRecieved() {
            return mBytesRecieved;
        }

}
