/*
 * Queues tracking and report messages that arrive as dispatcher events, and decides when to flush
 * them to the server through the message processor. It also triggers script and data file
 * downloads. onEvent routes each event type to a handler. Most handlers add to the queue on the
 * executor, then run checkIfToSendMsg, which flushes only once there is a connection, the init
 * reply has arrived and user data is ready, and then only when the queue has reached its size
 * limit or the periodic timer fired. Server replies come back through onEvent and clear per-type
 * outstanding flags that gate repeat init and download requests. The class is also the listener of
 * a developer-preview TCP connection: simulation mode starts a polling timer, and a disconnect
 * restores the stored download URLs.
 */
package com.weldevex.http.messages;

import android.app.Activity;
import android.text.TextUtils;

import com.weldevex.dyapi.DYApi;
import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.threads.DYRunnable;
import com.weldevex.dyutils.timer.DYTimer;
import com.weldevex.engine.DYRecommendationListenerItf;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYCustomHttpMsg;
import com.weldevex.eventsdispatcher.msgs.DYDownloadFileMsg;
import com.weldevex.eventsdispatcher.msgs.DYErrorLogMsg;
import com.weldevex.eventsdispatcher.msgs.DYGestureRecognizedMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYPushNotifDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYSendMsgsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.http.DYHttpResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYStateHandler;
import com.weldevex.tcp.DYTcpClient;
import com.weldevex.tcp.DYTcpListenerITF;
import com.weldevex.ui.DYNotificationHandler;
import com.weldevex.ui.DYUIUtils;
import com.weldevex.userdata.DYUserDataHandler;

import java.net.InetAddress;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Works both as a dispatcher participant, receiving through onEvent and emitting through
 * mDispatcher, and as the callback target of the preview TCP client created in the constructor.
 */
public class DYMsgQueueHandler extends DYAbstractEventsDispatcher implements DYTcpListenerITF {

    private DYMsgQueue mMsgQueue = new DYMsgQueue();
    private DYMsgProcessor mMsgProcessor = new DYMsgProcessor();
    /**
     * One flag per message type, indexed by ordinal; true means no request of that type is
     * outstanding. Timer threads, the executor and event callers all touch it, so every access
     * synchronizes on the array itself.
     */
    private boolean[] mMsgReturned = new boolean[DYHttpBaseMsg.DYHttpMsgType.values().length];
    /**
     * Cleared once a mobileScript.bin download answers 200 or 304; from then on
     * sendFilesDownloadRequest skips that entry, while the init-time path in addDownloadMsgs does
     * not check it.
     */
    private boolean mShouldDownloadMobileScript = true;
    private DYTimer mMsgTimer;
    private DYTimer mFilesUpdateTimer;
    private DYEventsDispatcher mDispatcher;
    private DYTcpClient mPreviewTCPClient;
    /**
     * The simulation timer and its request queue exist only between devModeConnected in simulation
     * mode and cancelSimulationTimer, which nulls both.
     */
    private DYTimer mSimulationTimer;
    /**
     * The two placeholders are substituted by getSimulationUrl with the section id and user id.
     */
    private static String SIMULATION_URL = "https://adm.weldevex.com/public/triggers/userdata?sectionId=%sectionIdVal&dyid=%dyidVal";
    private static String SIMULATION_URL_QA = "https://adm.qa-host.example/public/triggers/userdata?sectionId=%sectionIdVal&dyid=%dyidVal";
    private RequestQueue mSimulationQueue;
    /**
     * Push registration events held until the JS handler reports ready;
     * checkPushRegistrationEvents replays them on every onEvent call.
     */
    private ArrayList<DYEventMsgHolder> mPushEventsList = new ArrayList<DYEventMsgHolder>();

    public DYMsgQueueHandler() {
        // Every type starts as returned, so the first init and download requests are not blocked
        // by their flags.
        Arrays.fill(mMsgReturned, true);
        // Passing this routes connection open/close and received text to connectionOpened,
        // connectionClosed and callbackMessageReceiver.
        mPreviewTCPClient = new DYTcpClient(this);
    }

    @Override
    public void shutDownNow() {
        super.shutDownNow();

        // Asks for the whole queue but sendMsgsToServer still caps at the flush limit: with 120
        // queued and a limit of 50 only 50 go out. This path skips the connectivity and init
        // checks of checkIfToSendMsg.
        sendMsgsToServer(mMsgQueue.size()); // send all msgs

        if (mMsgTimer != null) {
            mMsgTimer.cancelTimer();
        }

        if (mFilesUpdateTimer != null) {
            mFilesUpdateTimer.cancelTimer();
        }
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    /**
     * checkTimer is true only from the periodic msg timer, which lets a batch go out below the
     * size threshold. The queue size is read on the calling thread and the runnable compares that
     * snapshot, not the size at run time.
     */
    private void checkIfToSendMsg(final boolean checkTimer) {
        final int actualQueueSize = mMsgQueue.size();
        // An empty queue schedules nothing at all.
        if (actualQueueSize == 0) {
            return;
        }

        DYRunnable runnable = new DYRunnable("sendMsgCheck") {

            @Override
            public void onRun() throws Exception {
                DYLogger.v("checkIfToSendMsg started");
                //check if there is a connection
                boolean readyForSend = true;
                if (!haveInternet()) {
                    DYLogger.d("No internet, waiting");
                    readyForSend = false;
                } else {
                    DYLogger.v("internet available, continuing");
                }

                //check the queue size
                final int maxQueueSize = DYSettingsHandler.getSettings().getMaxQueueSize();

                // When the init message heads the queue, exactly that one message is sent and init
                // is marked outstanding. The batch flush is blocked for this run so nothing else
                // is sent ahead of the init reply. This send happens even when the connectivity
                // check failed.
                if (mMsgQueue.isInitFirst()) {
                    DYLogger.d("init first,sending init");
                    final int numOfMsgToSend = 1;
                    readyForSend = false;
                    setMsgSent(DYHttpBaseMsg.DYHttpMsgType.MSG_INIT);
                    sendMsgsToServer(numOfMsgToSend);
                } else {
                    DYLogger.v("init not first ");
                }

                //check if init returned
                boolean initReturn = getMsgReturned(DYHttpBaseMsg.DYHttpMsgType.MSG_INIT);
                // The batch flush also waits for the init reply and for user data to be ready for
                // reports; right after the branch above the init flag is false, so this always
                // blocks in that run.
                if (!initReturn || !DYUserDataHandler.getInnerUserData().isUserDataReadyForReports()) {
                    DYLogger.d("init didn't returned ");
                    readyForSend = false;
                }

                DYLogger.d("queueSize: ", actualQueueSize, ", maxQueueSize: ", maxQueueSize);

                boolean sendMsgs = false;

                if (readyForSend) {
                    //check the queue size
                    if (actualQueueSize >= maxQueueSize || checkTimer) {
                        sendMsgs = true;
                    }
                }

                if (sendMsgs) {
                    // Requests up to the flush limit; sendMsgsToServer clamps again against the
                    // queue size at that moment.
                    sendMsgsToServer(DYSettingsHandler.getSettings().getMaxMsgToFlush());
                }

                DYLogger.d("sending msgs: ", sendMsgs);
                DYLogger.v("checkIfToSendMsg ended");
            }
        };

        // Runs on the dispatcher's executor, the same one addToQueue uses, so queue changes and
        // send checks are serialized through it when it runs tasks one at a time.
        getExecuter().execute(runnable);
    }

    private void startAndConfigureMsgTimer() {
        DYLogger.d("configuring msg timer ");
        // The interval is a string setting; Integer.parseInt throws NumberFormatException if it is
        // not a plain integer.
        final int sendMsgsIntervalSec = Integer.parseInt(DYSettingsHandler.getSettings().getSendMsgsIntervalSec());
        if (mMsgTimer != null) {
            // The timer is rescheduled only when the configured interval changed; an unchanged
            // interval leaves the running timer untouched.
            if (sendMsgsIntervalSec != mMsgTimer.getTimerInterval()) {
                // A fresh task object is supplied with each reschedule.
                mMsgTimer.setTimerTask(getMsgTask());
                mMsgTimer.startFixRateTimer(sendMsgsIntervalSec);
                DYLogger.d("rescheduling  msg timer");
            } else {
                DYLogger.d("doing nothing with  msg timer");
            }

        } else {
            mMsgTimer = new DYTimer("MsgTimer", getMsgTask());
            mMsgTimer.startFixRateTimer(sendMsgsIntervalSec);
            DYLogger.d("creating msg timer");
        }
    }

    private TimerTask getMsgTask() {
        return new TimerTask() {
            @Override
            public void run() {
                DYLogger.d("msgTimerTask triggered");
                // Only hands off to checkIfToSendMsg, which does its work on the executor, so the
                // timer thread is not held by network checks.
                checkIfToSendMsg(true);
            }
        };
    }

    private void startAndConfigureFilesUpdateTimer() {
        // Driven by the refresh-settings interval. Started after a successful init reply and
        // reconfigured on each settings reply.
        final int updateFilesIntervalSec = Integer.parseInt(DYSettingsHandler.getSettings().getRefreshSettingsIntervalInSeconds());
        if (mFilesUpdateTimer != null) {
            if (updateFilesIntervalSec != mFilesUpdateTimer.getTimerInterval()) {
                mFilesUpdateTimer.setTimerTask(getUpdateFilesTask());
                mFilesUpdateTimer.startFixRateTimer(updateFilesIntervalSec);
                DYLogger.d("rescheduling files update timer");
            } else {
                DYLogger.d("doing nothing with files update timer");
            }
        } else {
            mFilesUpdateTimer = new DYTimer("SettingsTimer", getUpdateFilesTask());
            mFilesUpdateTimer.startFixRateTimer(updateFilesIntervalSec);
            DYLogger.d("creating files update timer");
        }
    }

    private TimerTask getUpdateFilesTask() {
        return new TimerTask() {
            @Override
            public void run() {
                boolean hasInternet = haveInternet();
                boolean initialized = getMsgReturned(DYHttpBaseMsg.DYHttpMsgType.MSG_INIT);
                // A tick needs a resolvable host and a returned init. Each file type is then
                // further gated by its own outstanding flag in sendDownloadFilesReq.
                if (hasInternet && initialized) {
                    DYMsgQueueHandler.this.sendDownloadFilesReq(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS);
                    DYMsgQueueHandler.this.sendDownloadFilesReq(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_DATA);
                } else {
                    DYLogger.d("Cant send  download files req internet=", hasInternet, ", initialized=", initialized);
                }
            }
        };
    }

    /**
     * Allows one outstanding request per type. The flag set here is cleared when
     * handleServerResponse receives a response of the same type.
     */
    private void sendDownloadFilesReq(final DYHttpBaseMsg.DYHttpMsgType type) {
        if (getMsgReturned(type)) {
            DYLogger.d("sending request: ", type);
            setMsgSent(type);
            sendFilesDownloadRequest(type, getFilesInfo(type));
        } else {
            DYLogger.d("Cant send ", type, " req, last req didnt returned yet");
        }
    }

    /**
     * Map keys are file keys and values are URLs; a null map means the type has nothing to
     * download.
     */
    private void sendFilesDownloadRequest(DYHttpBaseMsg.DYHttpMsgType type, HashMap<String, String> map) {
        if (map != null) {
            ArrayDeque<DYHttpBaseMsg> msgsToSend = new ArrayDeque<>();

            Set<Map.Entry<String, String>> entrySet = map.entrySet();
            for (Map.Entry<String, String> entry : entrySet) {
                if (entry.getKey().equals("mobileScript.bin")) {
                    if (!mShouldDownloadMobileScript) {
                        continue;
                    }
                }

                // Key renaming example: "staticURL" becomes "static.bin", and a key already ending
                // in ".bin" is left unchanged.
                String fileName = entry.getKey().replace("URL", ".bin");
                msgsToSend.add(new DYDownloadFileMsg(entry.getValue(), type, fileName));
            }

            // An empty batch is not passed to the processor.
            if (msgsToSend.size() > 0) {
                DYLogger.d("Start sending file downloading msgs to server msgType=", type);
                mMsgProcessor.startSendingMsgsToServer(msgsToSend);
            }
        }
    }

    /**
     * Only script and data types have URL maps; any other type yields null, which
     * sendFilesDownloadRequest treats as nothing to send.
     */
    private HashMap<String, String> getFilesInfo(DYHttpBaseMsg.DYHttpMsgType type) {

        HashMap<String, String> map = null;
        switch (type) {
            case MSG_GET_SCRIPTS:
                map = DYStateHandler.getState().getScriptUrls();
                break;

            case MSG_GET_DATA:
                map = DYStateHandler.getState().getDataUrls();
                break;
        }

        DYLogger.d("Get download files info list=", type, ", map=", map);
        return map;
    }


    private void setMsgReturned(DYHttpBaseMsg.DYHttpMsgType type) {

        synchronized (mMsgReturned) {
            mMsgReturned[type.ordinal()] = true;
        }
    }

    private void setMsgSent(DYHttpBaseMsg.DYHttpMsgType type) {

        synchronized (mMsgReturned) {
            mMsgReturned[type.ordinal()] = false;
        }
    }

    private boolean getMsgReturned(DYHttpBaseMsg.DYHttpMsgType type) {

        synchronized (mMsgReturned) {
            return mMsgReturned[type.ordinal()];
        }
    }

    /**
     * Queue mutation is posted to the executor rather than done on the caller's thread.
     * checkQueueSize is false only for the re-queued init after an error, so that message waits
     * for the next timer tick or the next add.
     */
    private void addToQueue(final DYHttpBaseMsg msg, final boolean checkQueueSize) {
        DYRunnable runnable = new DYRunnable("addToQueue") {

            @Override
            public void onRun() throws Exception {
                DYLogger.d("DYTime: ", DYLogger.getTimeSinceStartImMillis(), ", MsgType ", msg.getMsgType(), " added to queue,force check: ", checkQueueSize);

                mMsgQueue.addToQueue(msg);

                if (checkQueueSize) {
                    // This schedules a second runnable on the executor rather than checking
                    // inline.
                    checkIfToSendMsg(false);
                }

            }
        };

        getExecuter().execute(runnable);
    }

    /**
     * Sends the smallest of the requested count, the flush limit and the queue size. For example,
     * a request of 100 with a limit of 30 and 12 queued sends 12, and the init-first path's
     * request of 1 sends just 1.
     */
    private void sendMsgsToServer(int numberOfMsgsToSend) {
        ArrayDeque<DYHttpBaseMsg> msgsToSend = new ArrayDeque<DYHttpBaseMsg>();
        final int maxQueueSize = DYSettingsHandler.getSettings().getMaxMsgToFlush();
        final int queueSize = mMsgQueue.size();
        final int numberOfMsgToSend = Math.min(numberOfMsgsToSend, Math.min(maxQueueSize, queueSize));
        DYLogger.d("sending ", numberOfMsgToSend, " msgs.");
        msgsToSend.addAll(mMsgQueue.getFromQueue(numberOfMsgToSend));
        startSendingMsgs(msgsToSend);
    }

    private void startSendingMsgs(ArrayDeque<DYHttpBaseMsg> msgsToSend) {
        if (msgsToSend.size() > 0) {
            sendAndNotifyMsgs(msgsToSend);
        }
    }

    /**
     * Sends the batch and announces it with DY_REPORT_MSGS_SENT carrying the same deque. Download,
     * recommendation and product-activity requests go straight to the processor without this
     * event.
     */
    private void sendAndNotifyMsgs(ArrayDeque<DYHttpBaseMsg> msgsToSend) {
        if (msgsToSend.size() > 0) {
            mMsgProcessor.startSendingMsgsToServer(msgsToSend);
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_REPORT_MSGS_SENT, new DYSendMsgsEventMsg(msgsToSend)));
        }
    }

    /**
     * Treats a successful DNS lookup of the REST host as having a connection. This is a blocking
     * network call, which is why callers run it on executor or timer threads.
     */
    private boolean haveInternet() {
        boolean result = false;
        try {
            InetAddress inetAddress;

            // The host setting may carry a port ("host:port"); only the name is looked up.
            inetAddress = InetAddress.getByName(DYSettingsHandler.getSettings().getRestHost().split(":")[0]);
            if (!inetAddress.equals("")) {
                result = true;
            }

        } catch (Exception e) {
            // Any failure, such as an unknown host or missing settings, counts as no connection.
            result = false;
        }

        return result;
    }

    public void handleServerResponse(DYHttpResponse response) {
        DYLogger.d("Server response msg recieved: ", response.getMsgType());

        // The type is freed before any handling, so even an error response lets a new request of
        // that type be sent.
        setMsgReturned(response.getMsgType());

        switch (response.getMsgType()) {
            case MSG_INIT:
                handleInitResponse(response);
                break;
            // Data file replies need nothing beyond clearing their flag.
            case MSG_GET_DATA:
                break;
            case MSG_GET_SCRIPTS:
                handleScriptResponse(response);
                break;
            case MSG_SETTINGS:
                // A settings reply may carry a new refresh interval, so the files timer is
                // reconfigured.
                startAndConfigureFilesUpdateTimer();
                break;
        }
    }

    private void handleScriptResponse(DYHttpResponse response) {
        if (mShouldDownloadMobileScript) {
            // Only the reply for the state's current mobileScript.bin URL counts. A 200 or a 304
            // (not modified) stops further downloads of it; any other status keeps it eligible.
            if (response.getMsg().getFullUrl().equals(DYStateHandler.getState().getScriptUrls().get("mobileScript.bin"))) {
                if (response.getStatusCode() == 304 || response.getStatusCode() == 200) {
                    mShouldDownloadMobileScript = false;
                }
            }
        }

    }

    private void handleInitResponse(DYHttpResponse response) {
        DYLogger.d("Server init response msg=", response.getResponseJson());

        if (response.isError()) {
            DYLogger.w("init msg has been added again");
            // On error the same init message is queued again. Its flag was already cleared above,
            // so the init-first path can send it again.
            addToQueue(response.getMsg(), false);
        } else {
            JSONObject json = response.getResponseJson();
            // A reply without JSON starts no downloads and does not start the files timer here.
            if (json != null) {
                addUrlsAndSend(json);
            }
        }
    }

    /**
     * Uses the URLs from the init response directly rather than the state's stored maps, and
     * marks each download type that has requests as outstanding before sending, so the files
     * timer waits for them.
     */
    private void addUrlsAndSend(JSONObject json) {
        ArrayDeque<DYHttpBaseMsg> msgsToSend = new ArrayDeque<DYHttpBaseMsg>();

        //add script urls
        JSONObject scriptObj = json.optJSONObject("scriptsURL");

        // OVERRIDE URLS
        DYLogger.getLogLevel();
        // With automation URLs enabled, the script map from the reply is replaced entirely, even
        // when the reply had none.
        if (DYSettingsHandler.useAutomationUrls()) {
            scriptObj = DYSettingsHandler.getAutomationUrlsJson();
        }

        if (scriptObj != null) {
            addDownloadMsgs(scriptObj, DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS, msgsToSend);
            //set msgs as sent
            if (!msgsToSend.isEmpty()) {
                setMsgSent(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS);
            }
        }

        //add data urls
        JSONObject dataObj = json.optJSONObject("dataURL");

        if (dataObj != null) {
            // The count taken before adding data messages lets the data flag be marked only when
            // at least one data request was actually added.
            int scriptMsgsCount = msgsToSend.size();
            addDownloadMsgs(dataObj, DYHttpBaseMsg.DYHttpMsgType.MSG_GET_DATA, msgsToSend);
            if (msgsToSend.size() > scriptMsgsCount) {
                setMsgSent(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_DATA);
            }
        }

        // Script and data downloads go out together in one batch.
        mMsgProcessor.startSendingMsgsToServer(msgsToSend);


        // Started after the initial downloads, so early ticks find those types outstanding until
        // their replies arrive.
        startAndConfigureFilesUpdateTimer();
    }

    /**
     * Builds a JSON object that maps three .bin file keys to fixed script URLs, in the same shape
     * addDownloadMsgs reads.
     */
    private JSONObject overrideUrls() {
        JSONObject overridden_urls = new JSONObject();
        try {
            overridden_urls.put("static.bin", "https://www.dev-host.example/files/scripts/api_static.js");
            overridden_urls.put("mobileScript.bin", "https://static.weldevex.com/scripts/SECTION_ID/dy-mobile-min.js");
            overridden_urls.put("dynamic.bin", "https://api.weldevex.com/api/SECTION_ID/api_dynamic.js");
        } catch (JSONException e) {
            //ignore
        }

        return overridden_urls;
    }

    /**
     * Walks the keys in the JSON object's own order and turns each readable string value into one
     * download message. A value getString cannot read is logged and skipped.
     */
    private void addDownloadMsgs(JSONObject jsonObj, final DYHttpBaseMsg.DYHttpMsgType type, ArrayDeque<DYHttpBaseMsg> msgsToSend) {
        Iterator<String> urlsKeys = jsonObj.keys();

        while (urlsKeys.hasNext()) {
            String urlKey = urlsKeys.next();
            String url = null;
            try {
                url = jsonObj.getString(urlKey);
            } catch (JSONException e) {
                StringBuilder msg = new StringBuilder("Failed to extract url from json err=").append(e.getMessage());
                DYLogger.e(e, e, msg);
            }

            if (url != null) {
                // Example: "mobileScriptURL" becomes the file name "mobileScript.bin".
                String fileName = urlKey.replace("URL", ".bin");
                msgsToSend.add(new DYDownloadFileMsg(url, type, fileName));
            }
        }
    }

    private void handleTrackEvent(DYTrackCustomEventMsg msg) {
        addToQueue(msg, true);
    }

    private void handleTrackUnit(DYTrackUnitEventMsg msg) {
        addToQueue(msg, true);
    }

    /**
     * A smart object is queued only when its id is non-null and the JS handler holds data for it;
     * otherwise the event is dropped without any log.
     */
    private void handleTrackSmartObj(DYTrackSmartTypeMsg msg) {
        DYJSHandler jsHandler = DYJSHandler.getInstance();
        String smartObjectId = msg.getSmartTypeId();
        if (smartObjectId != null && jsHandler.isSoDataExist(smartObjectId)) {
            // The variation logged for this object and event type is attached to the message
            // before it is queued.
            JSONObject jsonVariation = jsHandler.getSmartObjectLogVariation(smartObjectId, msg.getType());
            msg.setSmartTypeData(jsonVariation);
            addToQueue(msg, true);
        }
    }

    private void handlePageView(DYPageViewEventMsg msg) {
        // The page id is updated before queuing, so notifications see the new page at once.
        DYNotificationHandler.updatePageId(msg.getUniqueID());
        addToQueue(msg, true);
    }

    private void handleSetUserData(DYSetUserDataEventMsg msg) {
        addToQueue(msg, true);
    }

    /**
     * Replays buffered push events in arrival order once the JS handler is ready; while it is not
     * ready they stay in the list.
     */
    private void checkPushRegistrationEvents() {
        if (mPushEventsList.size() > 0 && DYJSHandler.getInstance().isReady()) {
            for (DYEventMsgHolder msg : mPushEventsList) {
                switch (msg.getEventType()) {
                    case DY_PUSH_NOTIFICATION_ID:
                        handlePushNotificationID(msg.getDYPushNotifIdMsg());
                        break;
                    case DY_PUSH_NOTIFICATION_SUBSCRIPTION:
                        handleSubscribeToPushNotification(msg.getDYPushNotifIdMsg());
                        break;
                }
            }
            // Cleared after the loop, since removing entries during a for-each over an ArrayList
            // would throw ConcurrentModificationException.
            mPushEventsList.clear();
        }
    }

    @Override
    public void onEvent(DYEventMsgHolder eventMsg) {

        // Runs before routing, so buffered push events are flushed by whichever event arrives
        // first after the JS handler becomes ready.
        checkPushRegistrationEvents();

        switch (eventMsg.getEventType()) {
            case DY_INIT_CALLED:
                handleInitCalled(eventMsg.getDYInitEventMsg());
                break;
            case DY_ON_SERVER_RESPONSE:
                DYHttpResponse response = eventMsg.getDYServerResponseEventMsg().getHttpResponse();
                handleServerResponse(response);
                break;
            case DY_TRACK_EVENT_CALLED:
                handleTrackEvent(eventMsg.getDYTrackCustomEventMsg());
                break;
            case DY_TRACK_UNIT_CALLED:
                handleTrackUnit(eventMsg.getDYTrackUnitEventMsg());
                break;
            case DY_PAGE_VIEW_CALLED:
                handlePageView(eventMsg.getDYPageViewEventMsg());
                break;
            case DY_SET_USER_DATA:
                handleSetUserData(eventMsg.getDYSetUserDataEventMsg());
                break;
            case DY_ON_EXCEPTION_HAPPENED:
                handleException(eventMsg.getDYErrorLogEventMsg());
                break;
            case DY_SEND_MSGS_TO_SERVER:
                handleSendMsgs(eventMsg.getDYCustomHttpMsg());
                break;
            case DY_GESTURE_RECOGNIZED:
                handleGestureRecognized(eventMsg.getDYGestureRecognized());
                break;
            case DY_ACTIVITY_LIFE_CYCLE_CHANGED:
                handleActivityChange(eventMsg.getDYActivityLifeCycleChangedMsg());
                break;
            case DY_GET_RECOMMENDATION:
                handleGetRecommendation(eventMsg.getDYGetRecommendationMsg());
                break;
            case DY_TRACK_RCOM_EVENT:
                handleTrackRcomEvent(eventMsg.getDYTrackRcomEvent());
                break;
            case DY_TRACK_SMART_ACTION:
                // Smart actions are queued directly, without the smart-object data check applied
                // to DY_TRACK_SMART_OBJECT.
                addToQueue(eventMsg.getDYTrackSmartTypeMsg(), true);
                break;
            case DY_TRACK_SMART_OBJECT:
                handleTrackSmartObj(eventMsg.getDYTrackSmartTypeMsg());
                break;
            case DY_REPORT_SCRIPT_DATA_TO_SERVER:
                addToQueue(eventMsg.getDYReportScriptDataToServerMsg(), true);
                break;
            case DY_PRODUCT_ACTIVITY_DATA:
                handleProductActivityData(eventMsg.getDYProductActivityDataMsg());
                break;
            case DY_OPT_CONSENT:
                handleOptConsent(eventMsg.getDYOptConsentMsg());
                break;
            case DY_PUSH_NOTIFICATION_SUBSCRIPTION:
                // Push events are buffered first and then checked, so they go out at once when the
                // JS handler is already ready.
                mPushEventsList.add(eventMsg);
                checkPushRegistrationEvents();
                break;
            case DY_PUSH_NOTIFICATION_ID:
                mPushEventsList.add(eventMsg);
                checkPushRegistrationEvents();
                break;
        }
    }

    private void handleOptConsent(DYOptConsentMsg msg) {
        addToQueue(msg, true);
    }

    private void handlePushNotificationID(DYPushNotifDataMsg msg) {
        String pushID = msg.getToken();
        // The token is stored in user data first, so later subscription changes can read it back.
        DYUserDataHandler.getInnerUserData().setPushNotifId(pushID);
        JSONObject json = new JSONObject();
        try {
            json.put("pushID", pushID);
            json.put("dyType", "message-optin-v1");
            sendPushNotifCahnges(json);
        } catch (Exception e) {
            //ignore
        }
    }

    private void handleSubscribeToPushNotification(DYPushNotifDataMsg msg) {
        boolean subscribe = msg.getSubscribe();
        // Uses the token stored by handlePushNotificationID. With none stored nothing is sent, and
        // the buffered event is still discarded when the list is cleared.
        String pushID = DYUserDataHandler.getInnerUserData().getPushNotifId();
        if (pushID != null) {
            JSONObject json = new JSONObject();
            try {
                json.put("pushID", pushID);
                if (subscribe) {
                    // Subscribe maps to the opt-in type and unsubscribe to the opt-out type, under
                    // the same event name.
                    json.put("dyType", "message-optin-v1");
                } else {
                    json.put("dyType", "message-optout-v1");
                }

                sendPushNotifCahnges(json);
            } catch (Exception e) {
                //ignore
            }
        }
    }

    private void sendPushNotifCahnges(JSONObject json) {
        try {
            // Every push payload is tagged with cuidType "pushID" and reported as a custom event
            // through the public API; any failure is swallowed.
            json.put("cuidType", "pushID");
            DYApi.getInstance().trackEvent("Push Notification Opt In", json);
        } catch (Exception e) {
            //ignore
        }
    }

    private void handleTrackRcomEvent(DYTrackRcomEvent rcomEvent) {
        DYLogger.d("handleTrackRcomEvent called");
        addToQueue(rcomEvent, true);
    }

    private void handleProductActivityData(DYProductActivityDataMsg msg) {
        // The script builds the request body. A null or empty body answers the listener with null
        // and sends nothing.
        JSONObject requestData = DYJSHandler.getInstance().getProductActivityDataRequest(msg);
        if (requestData != null && requestData.length() > 0) {
            msg.setRequestData(requestData);
            ArrayDeque<DYHttpBaseMsg> deque = new ArrayDeque<>();
            deque.add(msg);
            // Sent directly to the processor, so it bypasses the queue, the size threshold and the
            // init gate.
            mMsgProcessor.startSendingMsgsToServer(deque);
        } else {
            msg.reportToListener(null);
            DYLogger.d("handleProductActivityData request data from script is empty or null");
        }
    }

    private void handleGetRecommendation(DYGetRecommendationMsg msg) {
        String widgetId = msg.getWidgetId();
        // A widget unknown to the JS handler is answered with a null result for that widget id,
        // and only if a listener was supplied.
        JSONObject widget = DYJSHandler.getInstance().getWidgetById(widgetId);

        if (widget != null) {
            msg.setWidget(widget);
            ArrayDeque<DYHttpBaseMsg> deque = new ArrayDeque<>();
            deque.add(msg);
            mMsgProcessor.startSendingMsgsToServer(deque);
        } else {
            DYRecommendationListenerItf listener = msg.getListener();
            if (listener != null) {
                listener.onRecommendationResult(null, widgetId);
                DYLogger.developer("onRecommendationResult is null");
            }
        }
    }

    private void handleActivityChange(DYActivityLifeCycleChangedMsg msg) {
        // Only the resumed state is acted on; other lifecycle states fall through.
        switch (msg.getState()) {

            case ACTIVITY_RESUMED:
                if (msg.getActivity() != null) {
                    // get() may return null, which the next check handles.
                    Activity activity = (Activity) msg.getActivity().get();

                    if (activity != null) {
                        // The resumed activity is stored for notifications whether or not page
                        // views are tracked automatically.
                        DYNotificationHandler.setActivity(activity);

                        if (DYSettingsHandler.getSettings().getAutoSendPageViews()) {
                            String activityName = activity.getClass().getSimpleName();
                            DYLogger.d("tracking page views automatically");
                            // With automatic page views on, the activity's simple class name is
                            // used as the page name.
                            DYApi.getInstance().trackPageView(activityName, null);
                        }
                    }
                }
                break;
        }
    }

    private void handleException(DYErrorLogMsg msg) {
        DYLogger.d("on handleException");
        addToQueue(msg, true);
    }

    /**
     * A custom HTTP message is sent at once instead of queued, but it is still announced with
     * DY_REPORT_MSGS_SENT.
     */
    private void handleSendMsgs(DYCustomHttpMsg msg) {
        ArrayDeque<DYHttpBaseMsg> deque = new ArrayDeque<>();
        deque.add(msg);
        sendAndNotifyMsgs(deque);
    }

    private void handleInitCalled(DYInitEventMsg msg) {
        DYLogger.d("Sending init msg to server");
        DYNotificationHandler.hidePreviewNotif();
        // The init message goes through the queue like other messages, and the init-first branch
        // of checkIfToSendMsg sends it ahead of the rest.
        addToQueue(msg, true);
        // Every init call re-reads the send interval, so a changed interval reschedules the msg
        // timer.
        startAndConfigureMsgTimer();
    }


    private void handleGestureRecognized(DYGestureRecognizedMsg msg) {
        switch (msg.getGesture()) {
            case PREVIEW_EXP_GESTURE:
                onDevModeRecognized();
                break;
        }
    }

    private void onDevModeRecognized() {
        DYLogger.d("DevModePreview: onDevModeRecognized ");
        DYUIUtils.showPreviewExperimentsToast();

        // The toast is shown before connecting. Only a successful connect sends the user data with
        // an added "startDevMode" action.
        if (mPreviewTCPClient.connect(DYSettingsHandler.getSettings().getMobileConnectorHost(), DYSettingsHandler.getSettings().getMobileConnectorPort())) {
            JSONObject userData = DYUserDataHandler.getInnerUserData().toJson();
            try {
                userData.put("action", "startDevMode");
            } catch (JSONException e) {
                //do nothing
            }
            String msg = userData.toString();
            mPreviewTCPClient.sendMessage(msg);
            DYLogger.d("DevModePreview: onDevModeRecognized send tcp msg=", msg);
        }
    }

    @Override
    public void callbackMessageReceiver(String msg) {
        try {
            JSONObject json = new JSONObject(msg);
            // A missing "response" field gives an empty string, which matches no case. Malformed
            // text is only logged.
            String response = json.optString("response");
            switch (response) {
                case "devModeConnected":
                    devModeConnected(json, false);
                    break;
                case "devModeUpdated":
                    HandleDevModeUpdate(json);
                    break;
                case "devModeDisconnected":
                    devModeDisconnected();
                    break;
                case "simulationModeStarted":
                    // Both started modes share devModeConnected; the flag decides whether
                    // simulation polling starts.
                    devModeConnected(json, true);
                    break;
                case "simulationModeStopped":
                    devModeDisconnected();
                    break;
            }
        } catch (JSONException e) {
            DYLogger.d("DevModePreview: callbackMessageReceiver err=", e.getMessage());
        }

        DYLogger.d("DevModePreview: callbackMessageReceiver message= ", msg);
    }

    private void HandleDevModeUpdate(JSONObject response) {
        // The variation name may be null or empty when the reply lacks it; it is passed on
        // unchanged.
        DYNotificationHandler.updateVariation(getVariationName(response));
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(DYStateHandler.getState(), DYStateChangedMsg.DYStateEnum.DEV_MODE_UPDATED, response)));
    }

    private String getSimulationUrl() {
        String dyid = DYUserDataHandler.getInnerUserData().getUserID();
        String sectionId = DYUserDataHandler.getInnerUserData().getSectionID();

        // Returns null when either the user id or the section id is empty.
        if (!TextUtils.isEmpty(dyid) && !TextUtils.isEmpty(sectionId)) {
            return SIMULATION_URL.replace("%sectionIdVal", sectionId).replace("%dyidVal", dyid);
        }

        return null;
    }

    private void startSimulationTimer() {
        BasicNetwork network = new BasicNetwork(new HurlStack());

        // Each start builds a new cache-less queue with one network thread.
        mSimulationQueue = new RequestQueue(new NoCache(), network, 1);
        mSimulationTimer = new DYTimer("simulationTimer", new TimerTask() {
            @Override
            public void run() {
                String url = getSimulationUrl();
                // Each tick issues a GET for the current simulation URL. A parsed reply updates
                // the panel, while parse and network errors are ignored.
                StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String res) {
                        try {
                            JSONObject data = new JSONObject(res);
                            extractDataForSimulation(data);
                        } catch (Exception e) {
                            //do nothing
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

                mSimulationQueue.add(request);
            }
        });

        // The queue is started before the timer so the first tick's request has running
        // dispatchers; the period is 5, in the timer's own unit.
        mSimulationQueue.start();
        mSimulationTimer.startFixRateTimer(5);
    }


    private void extractDataForSimulation(JSONObject res) {
        // An empty or null reply leaves the panel as it was.
        if (res == null || res.length() == 0) {
            return;
        }

        DYNotificationHandler.UpdateSimulationPanel(getSLCartDataChange(res), getSLCategoriesChange(res), getSLProductsChange(res), getSLTriggersChange(res));
    }

    /**
     * Collects the "name" of each trigger object; an element that is not an object is logged and
     * skipped.
     */
    private ArrayList<String> getSLTriggersChange(JSONObject res) {
        ArrayList<String> triggers = new ArrayList<>(0);
        JSONArray theArray = res.optJSONArray("triggers");
        if (theArray != null) {
            for (int i = 0; i < theArray.length(); i++) {
                try {
                    JSONObject product = theArray.getJSONObject(i);
                    triggers.add(product.optString("name"));
                } catch (Throwable err) {
                    DYLogger.sendErrorLogMsg(err, "Simulation mode, Failed to extract data from triggers");
                }
            }
        }

        return triggers;
    }

    /**
     * Follows cart, then value, then items, and collects each productId; any missing level gives
     * an empty list, and optString adds "" for an item without productId.
     */
    private ArrayList<String> getSLCartDataChange(JSONObject res) {
        ArrayList<String> items = new ArrayList<>(0);

        JSONObject cart = res.optJSONObject("cart");
        if (cart != null) {
            JSONObject cartItems = cart.optJSONObject("value");
            if (cartItems != null) {
                JSONArray theArray = cartItems.optJSONArray("items");
                if (theArray != null) {
                    for (int i = 0; i < theArray.length(); i++) {
                        try {
                            JSONObject product = theArray.getJSONObject(i);
                            items.add(product.optString("productId"));
                        } catch (Throwable err) {
                            DYLogger.sendErrorLogMsg(err, "Simulation mode, Failed to extract data from cart");
                        }
                    }
                }
            }
        }

        return items;
    }

    /**
     * Flattens the category arrays of every context into one list. One try wraps the whole loop,
     * so an unreadable entry stops collection but keeps what was already added.
     */
    private ArrayList<String> getSLCategoriesChange(JSONObject res) {

        JSONObject sl_categories = res.optJSONObject("recentCategories");
        ArrayList<String> categories = new ArrayList<>(0);
        if (sl_categories != null) {
            JSONObject catValue = sl_categories.optJSONObject("value");
            if (catValue != null) {
                JSONArray catContextes = catValue.optJSONArray("catContextes");
                if (catContextes != null) {
                    try {
                        if (catContextes.length() > 0) {
                            for (int i = 0; i < catContextes.length(); i++) {
                                JSONObject cat = catContextes.optJSONObject(i);
                                if (cat != null) {
                                    JSONArray theCategories = cat.optJSONArray("categories");
                                    if (theCategories != null) {
                                        for (int j = 0; j < theCategories.length(); j++) {
                                            categories.add(theCategories.getString(j));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Throwable err) {
                        DYLogger.sendErrorLogMsg(err, "Simulation mode, Failed to extract data from Categories");
                    }
                }
            }
        }
        return categories;
    }

    /**
     * Same path shape as the cart, under recentProducts, then value, then items.
     */
    private ArrayList<String> getSLProductsChange(JSONObject res) {
        ArrayList<String> products = new ArrayList<>(0);
        JSONObject recent_products = res.optJSONObject("recentProducts");
        if (recent_products != null) {
            JSONObject prodValue = recent_products.optJSONObject("value");
            if (prodValue != null) {
                JSONArray theArray = prodValue.optJSONArray("items");
                if (theArray != null) {
                    for (int i = 0; i < theArray.length(); i++) {
                        try {
                            JSONObject product = theArray.getJSONObject(i);
                            products.add(product.optString("productId"));
                        } catch (Throwable err) {
                            DYLogger.sendErrorLogMsg(err, "Simulation mode, Failed to extract data from Products");
                        }
                    }
                }
            }
        }

        return products;
    }

    private void cancelSimulationTimer() {
        if (mSimulationTimer != null) {
            mSimulationTimer.cancelTimer();
            // Both fields are nulled so a later simulation start builds them anew.
            mSimulationTimer = null;
        }

        if (mSimulationQueue != null) {
            mSimulationQueue.stop();
            mSimulationQueue = null;
        }
    }

    /**
     * Tries variation.name, then variationName, then objectName. Example: with no variation and no
     * variationName the name is "", and a missing objectName then throws, so "" is returned;
     * without varToPreview the result is null.
     */
    private String getVariationName(JSONObject res) {

        String name = null;

        try {
            JSONObject varToPreview = res.getJSONObject("varToPreview");

            JSONObject variation = varToPreview.optJSONObject("variation");
            if(variation != null){
                name = variation.optString("name");
            }

            if (name == null || name.isEmpty()) {
                name = varToPreview.optString("variationName");
            }

            if (name == null || name.isEmpty()) {
                name = varToPreview.getString("objectName");
            }

        } catch (Exception e) {
            //do nothing
        }

        return name;
    }

    private void devModeConnected(JSONObject res, boolean isSimulationMode) {
        enableLogsInDevMode();
        if (isSimulationMode) {
            // The polling timer runs only in simulation mode; plain dev mode just sets the
            // notification state and emits the event.
            startSimulationTimer();
        }

        DYNotificationHandler.setDevMode(true, isSimulationMode);
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(DYStateHandler.getState(), DYStateChangedMsg.DYStateEnum.DEV_MODE_CONNECTED, res)));
    }

    private void enableLogsInDevMode() {
        DYSettingsHandler.setForceWriteLogTofile();
    }

    private void devModeDisconnected() {
        cancelSimulationTimer();
        DYNotificationHandler.setDevMode(false, false);
        // Modification times are reset and the stored URLs are restored before the script request,
        // so preview scripts are replaced by a full download. Only scripts are requested here, and
        // only if no script request is outstanding.
        DYStateHandler.getState().resetLastFileModification();
        DYStateHandler.getState().restoreUrlsFromPref();
        sendDownloadFilesReq(DYHttpBaseMsg.DYHttpMsgType.MSG_GET_SCRIPTS);
        mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED, new DYStateChangedMsg(DYStateHandler.getState(), DYStateChangedMsg.DYStateEnum.DEV_MODE_DISCONNECTED, null)));
    }

    @Override
    public void connectionOpened() {
        DYLogger.d("DevModePreview: Connection opened ");
    }

    @Override
    public void connectionClosed() {
        DYLogger.d("DevModePreview: Connection closed ");
        // A dropped connection is handled exactly like an explicit disconnect message.
        devModeDisconnected();
    }

    @Override
    public String getName() {
        return "DYMsgQueueHandler";
    }
}
