/*
 * Keeps the single shared DYState in step with SDK events and with its backup file. The
 * constructor loads the state from the file, or starts a new one. setEventDispatcher must then be
 * called, because it stores the dispatcher that sendInitState and the OS receivers use, and it
 * registers the lifecycle callback. onEvent routes each event type to a handler: init answers set
 * the init state, URLs, init data and consent, download answers record file modification values,
 * and consent or evaluator changes are written to the file only when the state really changed.
 * While dev mode is connected, server answers are not written to disk.
 */
package com.weldevex.state;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.weldevex.activity.callback.DYActivityCallBackListener;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFileHelper;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.file.DYFileReader;
import com.weldevex.dyutils.file.DYFileWriter;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYDownloadFileMsg;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.os.info.DYBatteryChangeReceiver;
import com.weldevex.os.info.DYNetworkChangeReceiver;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DYStateHandler extends DYAbstractEventsDispatcher {
    /**
     * Static, so every handler and getState share one state; each constructor call reloads it from
     * the file, replacing what was there.
     */
    private static DYState sState;
    private DYEventsDispatcher mDispatcher;
    /**
     * True between DEV_MODE_CONNECTED and DEV_MODE_DISCONNECTED.
     */
    private boolean mDevMode = false;
    private DYNetworkChangeReceiver mNetChangeReceiver;
    private DYBatteryChangeReceiver mBatteryChangeReceiver;
    /**
     * True means the OS receivers are not registered right now. registerOsReceivers clears it and
     * unRegisterReceivers sets it, so repeated resumes or repeated removals do nothing.
     */
    private boolean mRegisterReceivers = true;


    public DYStateHandler() {
        // A read failure leaves sState null, and the check below turns that into a fresh state.
        readDataFromFile();

        if (sState == null) {
            DYLogger.d("No state was retrieved from file, initializing a new state");
            sState = new DYState();
        }
    }

    public static DYStateItf getState() {
        // Exposed through the interface type; it is null until the first handler has been built.
        return sState;
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        this.mDispatcher = dispatcher;
        // Both steps need mDispatcher, which is passed to the lifecycle listener and to the
        // receivers.
        registerActivityCallback();
        registerOsReceivers();
    }

    @Override
    public void onEvent(DYEventMsgHolder msg) {
        DYEvents evt = msg.getEventType();
        switch (evt) {
            case DY_ON_SERVER_RESPONSE:
                handleServerResponse(msg.getDYServerResponseEventMsg().getHttpResponse());
                break;
            case DY_REPORT_MSGS_SENT:
                // Only the first message of the sent batch is checked; a batch led by an init
                // message marks init as called and announces it.
                if(((DYHttpBaseMsg) msg.getDYSendMsgsEventMsg().getMsgsToSend().getFirst()).getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT){
                    sState.setInitState(DYInitState.INIT_CALLED);
                    sendInitState();
                }
                break;
            case DY_GESTURE_RECOGNIZED:
                handleGesture(msg.getDYGestureRecognized());
                break;
            case DY_STATE_CHANGED:
                handleStateChanged(msg);
                break;
            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                handleActivityChanged(msg.getDYActivityLifeCycleChangedMsg());
                break;
            case DY_SET_EVALUATOR:
                handleSetEvaluator(msg.getDYSetEvaluatorMsg());
                break;
            case DY_OPT_CONSENT:
                setOptConsent(msg.getDYOptConsentMsg());
                break;
            default:
                break;
        }
    }

    private void setOptConsent(DYOptConsentMsg msg) {
        // Writes the file only when the consent value actually changed.
        if ( sState.setOptConsent(msg.getConsent()) )
        {
            writeDataToFile();
        }
    }

    private void handleSetEvaluator(DYSetEvaluatorMsg msg)
    {
        if (sState.setBetweenSessionsEvaluator(msg) )
        {
            writeDataToFile();
        }

    }
    private void handleActivityChanged(DYActivityLifeCycleChangedMsg activityLifeCycleChangedMsg) {
        // ALL_ACTIVITIES_REMOVED drops the network and battery receivers and ACTIVITY_RESUMED adds
        // them back; other lifecycle states are ignored.
        switch (activityLifeCycleChangedMsg.getState()) {
            case ALL_ACTIVITIES_REMOVED:
                unRegisterReceivers();
                break;
            case ACTIVITY_RESUMED:
                registerOsReceivers();
                break;
        }
    }

    private void unRegisterReceivers() {
        try {
            if (!mRegisterReceivers) {
                mRegisterReceivers = true;
                DYEngine.getContext().unregisterReceiver(mNetChangeReceiver);
                DYEngine.getContext().unregisterReceiver(mBatteryChangeReceiver);
                DYLogger.d("Unregistering os receivers");
            }
        } catch (Throwable e) {
            DYLogger.sendErrorLogMsg(e, "faild to unregister os receivers");
        }
    }

    private void registerActivityCallback() {
        try {
            // The callback is posted to the front of the main thread's queue, so registration runs
            // on the main thread ahead of other pending work, even when this is called from
            // another thread.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postAtFrontOfQueue(new DYRunnable("registerActivityCallback") {
                @Override
                public void onRun() throws Exception {
                    Application app = (Application) DYEngine.getContext().getApplicationContext();
                    app.registerActivityLifecycleCallbacks(new DYActivityCallBackListener(mDispatcher));
                }
            });
        } catch (Throwable e) {
            DYLogger.sendErrorLogMsg(e, "Faild to register activity callback");
        }
    }

    private void registerOsReceivers() {
        try {
            if (mRegisterReceivers) {
                IntentFilter mConnStatusFilter = new IntentFilter();
                IntentFilter mBatteryStatusFilter = new IntentFilter();
                mConnStatusFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                mBatteryStatusFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
                // New receivers are made on each registration, and the fields keep them so
                // unRegisterReceivers removes the very instances that were registered.
                mNetChangeReceiver = new DYNetworkChangeReceiver(mDispatcher);
                mBatteryChangeReceiver = new DYBatteryChangeReceiver(mDispatcher);
                DYEngine.getContext()
                        .registerReceiver(mNetChangeReceiver, mConnStatusFilter);

                DYEngine.getContext()
                        .registerReceiver(mBatteryChangeReceiver, mBatteryStatusFilter);
                mRegisterReceivers = false;
                DYLogger.d("Registering os receivers");
            } else {
                DYLogger.d("Registering os receivers is set false");
            }

        } catch (Throwable e) {
            DYLogger.sendErrorLogMsg(e, "Faild to register os receivers");
        }
    }

    private void handleStateChanged(DYEventMsgHolder msg) {
        DYStateChangedMsg.DYStateEnum stateEvent = msg.getDYStateChanged().getStateEnum();

        switch (stateEvent) {
            case DEV_MODE_CONNECTED:
                mDevMode = true;
                JSONObject json = msg.getDYStateChanged().getChangeData();
                // In dev mode only script URLs from the change data are applied; data URLs and the
                // state file are left untouched.
                if (json != null && json.optJSONObject("scriptsURL") != null) {
                    setUrlsFromJson(json.optJSONObject("scriptsURL"), "scriptsURL");
                }

                break;
            case DEV_MODE_DISCONNECTED:
                // Leaving dev mode lets later server answers write the file again; changes made
                // during dev mode are saved only by a later write.
                mDevMode = false;
                break;
            default:
                break;
        }
    }

    private void writeDataToFile() {
        // Serializes the whole shared state, transient members excepted.
        DYFileWriter.serializeToFile(sState, DYFilePaths.getBackupStateFilePath());
    }

    private void readDataFromFile() {
        File file = null;
        try {
            file = DYFilePaths.getBackupStateFilePath();
            // A null result is handled by the constructor; otherwise the transient members are
            // rebuilt right away.
            sState = (DYState) DYFileReader.deserializeObjectFromFile(file);
            if (sState != null) {
                sState.initNonSerializableMembers();
            }
        } catch (Throwable e) {
            DYLogger.e(e, "Failed to readSettingsFromFile");
            DYLogger.sendErrorLogMsg(e, "Failed to readDataFromFile");
            sState = null;
            // Deleting the file that failed to load keeps the next start from failing on the same
            // file.
            DYFileHelper.removeFile(file);
        }
    }

    private void setAndDispatchInitState(JSONObject json, boolean isError) {
        // Error answers give SECTION_INACTIVE only when sectionID holds that exact inactive text,
        // and INIT_FAILED otherwise. Success answers need both a non-empty sectionID and a
        // non-empty userID: for example, sectionID "8765" with userID "" gives INIT_FAILED. A
        // success answer with no JSON leaves the state as it was, such as INIT_CALLED, and the
        // state is still sent.
        if(isError){
            if(json != null && json.optString("sectionID" ).equals("Section  is inactive.")){
                //section is inactive
                sState.setInitState(DYInitState.SECTION_INACTIVE);
            } else {
                sState.setInitState(DYInitState.INIT_FAILED);
            }
        } else {
            if(json != null) {
                String sectionId = json.optString("sectionID");
                String userId = json.optString("userID");

                if (TextUtils.isEmpty(sectionId) || TextUtils.isEmpty(userId)) {
                    sState.setInitState(DYInitState.INIT_FAILED);
                } else {
                    sState.setInitState(DYInitState.INIT_FINISHED);
                }
            }
        }

        sendInitState();
    }

    private void sendInitState() {
        DYLogger.d("sending init state: ", sState.getInitState());
        // The message carries the shared state object itself, not a copy.
        DYStateChangedMsg stateMsg = new DYStateChangedMsg(sState, DYStateChangedMsg.DYStateEnum.INIT_STATE, null);
        DYEventMsgHolder eventMsg = new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, stateMsg);
        mDispatcher.onEvent(eventMsg);
    }

    private void setURLs(JSONObject json) {
        // Both blocks are optional: an answer lacking scriptsURL or dataURL keeps the stored URLs
        // of that kind.
        if (json != null) {
            JSONObject jsonUrls = json.optJSONObject("scriptsURL");
            if (jsonUrls != null) {

                setUrlsFromJson(jsonUrls, "scriptsURL");
            }

            JSONObject jsonDataUrls = json.optJSONObject("dataURL");
            if (jsonDataUrls != null) {
                setUrlsFromJson(jsonDataUrls, "dataURL");
            }
        }
    }

    /**
     * Each key has every occurrence of "URL" replaced by ".bin" to form the file name, so
     * "mainURL" becomes "main.bin", and keys without "URL" are stored as they are. The key
     * argument picks the map, and any value other than scriptsURL or dataURL stores nothing. A bad
     * entry is logged and skipped while the rest still load.
     */
    private static void setUrlsFromJson(JSONObject jsonUrls, String key) {
        Iterator<String> iter = jsonUrls.keys();
        while (iter.hasNext()) {
            String keyUrl = iter.next();
            String url;
            String keyFileName;

            try {
                url = jsonUrls.getString(keyUrl);
                keyFileName = keyUrl.replace("URL", ".bin");
                DYLogger.d("setting url: ", url, ", to: ", key, ", FileName: ", keyFileName);
                if (key.equals("scriptsURL")) {
                    sState.setScriptUrl(keyFileName, url);
                } else if (key.equals("dataURL")) {
                    sState.setDataUrl(keyFileName, url);
                }
            } catch (JSONException e) {
                DYLogger.e(e,
                        "Failed to extract url from json err=" + e.getMessage());
            }
        }
    }

    private void handleGesture(DYGestureRecognizedMsg msg) {
        // The preview gesture clears the recorded modification values and saves the current script
        // URLs to preferences, where restoreUrlsFromPref can later take them back.
        if (msg.getGesture() == DYGestureRecognizedMsg.DYGesture.PREVIEW_EXP_GESTURE) {
            sState.resetLastFileModification();
            sState.backupUrlsToPref();
        }
    }

    private void handleServerResponse(DYHttpResponse event) {
        boolean writeData = false;
        switch (event.getMsgType()) {
            case MSG_INIT:
                handleInit(event);
                // Init answers always mark the state for saving, error answers included.
                writeData = true;
                break;
            case MSG_GET_SCRIPTS:
                writeData = setFileModification(event, "Last-Modified");
                break;
            case MSG_GET_DATA:
                writeData = setFileModification(event, "hashedExps");
                break;
            case MSG_GET_RECOMMENDATION:
            	// Recommendations stay in memory only and never cause a file write.
            	setRecommendationWidget(event);
            	break;
            default:
                break;
        }
        // In dev mode, changes from server answers stay in memory only.
        if (writeData && !mDevMode) {
            writeDataToFile();
        }
    }

    private void handleInit(DYHttpResponse event) {
        JSONObject json = event.getResponseJson();
        // The init state is sent before the URLs, init data and consent from the same answer are
        // stored.
        setAndDispatchInitState(json, event.isError());
        setURLs(json);
        sState.setInitData(json);
        setOptConsentFromServer(json);
    }

    private void setOptConsentFromServer(JSONObject json) {
        // Only an answer that carries the isBlacklisted field sets consent (blacklisted gives 0,
        // else 1); without it, as in an error answer, the user's own choice stays.
        if ( json == null || !json.has("isBlacklisted") )
            return;
        boolean isBlackListed = json.optBoolean("isBlacklisted");
        // The return value is ignored; the consent change reaches the file through the write that
        // handleServerResponse does for every init answer outside dev mode.
        sState.setOptConsent(   isBlackListed? 0:1 );
    }

    private void setRecommendationWidget(DYHttpResponse event) {

    	
        JSONObject json = event.getResponseJson();
        if (json != null)
        {
        	try {
        		// The cast assumes the request was a recommendation message; any exception in this
        		// block drops the answer without logging.
        		JSONObject context = ((DYGetRecommendationMsg)event.getMsg()).getContext();
        		String wName = json.optString("wId");
        		if (wName != null)
        		{
        			sState.setRecommendationWidget(wName,json,context);
        		}
        			
        	} catch (Exception e) {
        		
        	}
        }
    }

    /**
     * Only a 200 answer carrying the named header counts. Its value is stored under the downloaded
     * file's name, and true tells the caller to write the file. Scripts use Last-Modified and data
     * uses hashedExps.
     */
    private boolean setFileModification(DYHttpResponse event, String name) {
        boolean updated = false;
        if (event.getStatusCode() == HttpURLConnection.HTTP_OK) {
            Map params = event.getResponseHeaders();
            String lastModifiedValue = (String) params.get(name);
            if (lastModifiedValue != null) {
                DYDownloadFileMsg msg = (DYDownloadFileMsg) event.getMsg();
                sState.setFileModification(msg.getName(), lastModifiedValue);
                updated = true;
            }
        }
        return updated;
    }

    @Override
    public String getName() {
        return "DYStateHandler";
    }
}
