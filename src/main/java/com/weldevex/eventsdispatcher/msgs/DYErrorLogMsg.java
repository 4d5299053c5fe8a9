/*
 * Builds a JSON error report from a Throwable and POSTs it, and can send it again with the local
 * log file attached. The constructor fills the name, reason and stack entries at once, and
 * setFullLog adds the log text. When a reply says the log is missing, completeFunc attaches the
 * log file and dispatches this same object again as DY_ON_EXCEPTION_HAPPENED. mRetries limits that
 * to one resend.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.userdata.DYInnerUserDataGetterItf;
import com.weldevex.userdata.DYUserDataHandler;

import org.json.JSONException;
import org.json.JSONObject;

public  class DYErrorLogMsg extends DYHttpBaseMsg implements DYEventBaseMsgItf {

    private JSONObject errorJson = new JSONObject();
    /**
     * Counts resends that carry the full log; completeFunc resends only while this is 0.
     */
    private int mRetries  = 0;


     public JSONObject getJsonError()
     {
        return errorJson;
     }

     public DYErrorLogMsg(Throwable ex)
     {
        createJson(ex);
     }

    /**
     * Any exception while reading user data or putting keys is dropped, so the JSON keeps only the
     * keys put before it. The stack text reads like "AppName= A_1.0, Device=D, OS=O, Stack=...",
     * with the app name and version joined by an underscore.
     */
    private void createJson(Throwable ex)
    {
        try {
            errorJson.put("name", ex.getClass().getName());
            errorJson.put("reason", ex.getMessage());

            DYInnerUserDataGetterItf userData = DYUserDataHandler.getInnerUserData();
            String appName = userData.getHostingAppName();
            String appVersion = userData.getHostingAppVersion();
            String deviceName = userData.getDeviceName();
            String os = userData.getPlatformOS();

            String stackTrace = DYLogger.getStackTrace(ex);
            String stack = "AppName= " + appName + "_" + appVersion + ", Device=" + deviceName + ", OS=" + os + ", Stack=" + stackTrace;
            errorJson.put("stack", stack);
        }
        catch (Exception err){

        }
    }

    public  void setFullLog(String log)
    {
        try {
            errorJson.put("fullLog",log);
        } catch (JSONException e) {
        }
    }

    public boolean isFullLogNull()
    {
        // opt gives null when the key is absent. Passing null to setFullLog removes the key in
        // org.json, so this also returns true afterwards.
        return errorJson.opt("fullLog") == null;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        return DYHttpMsgType.MSG_ERROR_LOG;
    }

    @Override
    public int getHTTPMethod() {
        // POST
        return 1;
    }

    @Override
    public void completeFunc(DYHttpResponse response)
    {
        int status = response.getStatusCode();

        if(status  == 200) {

            // With file logging set to 1, a "log_missing" reply triggers one resend. Otherwise a
            // 200 reply turns on forced log writing for later, and non-200 replies do nothing.
            if(DYSettingsHandler.getSettings().getWriteLogToFile() == 1) {
               JSONObject retriveJSON = response.getResponseJson();
                String errorStatus = null;
                if(retriveJSON != null)
                   errorStatus = retriveJSON.optString("errorStatus");

               if (errorStatus != null && errorStatus.equals("log_missing") && mRetries == 0) {
                    DYLogger.d("log file is missing on server,trying to send");
                    String logContent = DYFilePaths.getLogFileContent();
                    setFullLog(logContent);
                    DYEngine.getDispatcher().onEvent(new DYEventMsgHolder(DYEvents.DY_ON_EXCEPTION_HAPPENED, this));
                    mRetries++;
                }
            }
            else
            {
                DYSettingsHandler.setForceWriteLogTofile();
            }
        }

    }

}
