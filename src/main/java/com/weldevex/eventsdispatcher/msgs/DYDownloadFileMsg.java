/*
 * Downloads a file with GET, saves the response body under a local folder chosen by the message
 * type, and then reports the server response. The constructor fixes the URL, type and file name.
 * When the HTTP layer calls completeFunc, a 200 body is written to the path from buildPath and a
 * 304 is only logged. Every status, errors included, ends with a DY_ON_SERVER_RESPONSE event sent
 * to the dispatcher.
 */
package com.weldevex.eventsdispatcher.msgs;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;

public class DYDownloadFileMsg extends DYHttpBaseMsg {
    private String mName;

    private DYHttpMsgType mType;

    public DYDownloadFileMsg(String urlFullUrl , DYHttpMsgType type,String name) {
        mFullUrl = urlFullUrl;
        mType = type;
        mName = name;
    }

    /**
     * Joins the type's folder, "/" and the file name, so MSG_GET_DATA with name "a.json" gives the
     * data folder plus "/a.json". Any other type is only logged, and the result is then "/" plus
     * the name.
     */
    private String buildPath(String fileName)
    {
        StringBuilder path = new StringBuilder();

        switch (mType) {
            case MSG_GET_DATA:
                path.append(DYFilePaths.getDataFolder());
                break;

            case MSG_GET_SCRIPTS:
                path.append(DYFilePaths.getScriptsFolder());
                break;

            default:
                DYLogger.e(null, new StringBuilder("Http msg type does not match file download msg").append(mType));
        }

        path.append("/").append(fileName);

        return  path.toString();
    }

    public String getName()
    {
        return mName;
    }

    @Override
    public DYHttpMsgType getMsgType() {
        DYHttpMsgType type = mType;
        // A null type is reported as MSG_UNDEFIND rather than null.
        return type == null ? DYHttpMsgType.MSG_UNDEFIND : type;
    }

    @Override
    public int getHTTPMethod() {
        // GET
        return 0;
    }

    @Override
    public void completeFunc(DYHttpResponse response)
    {

        int status = response.getStatusCode();

        if(status  == 200 )
        {
            String getFileResStr = response.getResponseString();

            boolean success = false;
            String fullPath = buildPath(mName);
            // writeToFile reports success as a boolean. A failed write is only logged below, is
            // not retried, and the event is still sent.
            success = DYFileWriter.writeToFile(getFileResStr,fullPath);

            if (success) {
                DYLogger.d(DYStrUtils.buildStr("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ", file download completed, path =", fullPath));
            }
            else
            {
                DYLogger.e(null, DYStrUtils.buildStr("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ", file download failed, path =", fullPath));
            }
        }
        else if (status == 304)
        {
            DYLogger.d(new StringBuilder("Got NOT_MODIFIED from server file=").append(mName));
        }

        // Sent for every status, not only 200 or 304, so listeners also see failed downloads.
        DYEventMsgHolder errorLogMsg = new DYEventMsgHolder(DYEvents.DY_ON_SERVER_RESPONSE, new DYServerResponseEventMsg(response));
        mDispatcher.onEvent(errorLogMsg);

    }
}
