/*
 * Wires a fixed set of handlers to one shared event dispatcher and turns public API calls into
 * event messages posted to that dispatcher, for the handlers to consume. The constructor either
 * builds everything from scratch or switches sections. Switching pauses and clears the dispatcher,
 * shuts the old handlers down, wipes cached files, JS storage and two preference keys, then
 * registers fresh handlers. The context, the handlers, the custom settings and the initialized
 * flag are all static, so every instance shares them and the latest construction replaces them.
 * Many tracking calls check the stored opt-out consent first; a few methods call the JS handler
 * directly or make a blocking HTTP request instead.
 */
package com.weldevex.engine;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.weldevex.dyconstants.DYunitAction;
import com.weldevex.dyjshandler.DYJSHandler;
import com.weldevex.dyjshandler.DYJSStorageUtils;
import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.file.DYFilePaths;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.dyutils.str.DYStrUtils;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYActivityLifeCycleChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYClearSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYDelegetaSetEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYGetRecommendationMsg;
import com.weldevex.eventsdispatcher.msgs.DYInitEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYLoadSmartObjectMsg;
import com.weldevex.eventsdispatcher.msgs.DYOptConsentMsg;
import com.weldevex.eventsdispatcher.msgs.DYPageViewEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYProductActivityDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYPushNotifDataMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetAffinitiesMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetEvaluatorMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetSiteVarsEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYSetUserDataEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYStateChangedMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackCustomEventMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackRcomEvent;
import com.weldevex.eventsdispatcher.msgs.DYTrackSmartTypeMsg;
import com.weldevex.eventsdispatcher.msgs.DYTrackUnitEventMsg;
import com.weldevex.gestures.DYGestureHandler;
import com.weldevex.http.messages.DYHttpBaseMsg;
import com.weldevex.http.messages.DYMsgQueueHandler;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;
import com.weldevex.listener.DYListenerHandler;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.location.DYLocationHandler;
import com.weldevex.mobilebridge.DYMobileBridgeHandler;
import com.weldevex.settings.DYSettingsHandler;
import com.weldevex.state.DYInitState;
import com.weldevex.state.DYOptConsent;
import com.weldevex.state.DYRecommendationHolder;
import com.weldevex.state.DYState;
import com.weldevex.state.DYStateHandler;
import com.weldevex.statistics.DYStatisticsMgr;
import com.weldevex.ui.DYNotificationHandler;
import com.weldevex.userdata.DYInnerUserDataGetterItf;
import com.weldevex.userdata.DYUserDataHandler;
import com.weldevex.userdata.external.DYUserData;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYEngine
{
    /**
     * Created once at class load and kept across instances and section switches; every handler
     * registers here and every message below is posted here.
     */
    private static DYEventsDispatcher sDispatcher = new DYEventsDispatcher();
    /**
     * Context from the most recent constructor call; the location handler, notification channel
     * calls and the Volley queue all use it.
     */
    private static Context sContext;

    // handlers
    private static DYMsgQueueHandler mMsgQueueHandler;
    private static DYListenerHandler mListenerHandler;
    private static DYSettingsHandler mSettingsHandler;
    private static DYStateHandler mStateHandler;
    private static DYUserDataHandler mUserDataHandler;
    private static DYMobileBridgeHandler mMobileBridgeHandler;
    private static DYJSHandler mJSHandler;
    private static DYStatisticsMgr mStatisticsMgr;
    private static DYLocationHandler mLocationHandler;
    private static DYGestureHandler mGestureHandler;

    // custom settings
    private static DYCustomSettings mCustomSettings;

    /**
     * Becomes true only after build or switchSections completes without throwing; it decides
     * whether setCustomSettings applies settings at once and whether resetHandlers does anything.
     */
    private static boolean mInitialized = false;

    public static Context getContext() { return sContext; }

    /**
     * Instance method, but it reads the shared static flag, so every instance reports the same
     * value.
     */
    public boolean initialized()
    {
        return mInitialized;
    }

    public static DYEventsDispatcher getDispatcher()
    {
        return sDispatcher;
    }

    /**
     * Before initialization the settings are only stored, and build applies them later. Once
     * initialized they are applied at once, refreshing the notification channel variables and the
     * server hosts. Passing null stores null and applies nothing.
     */
    public static void setCustomSettings(DYCustomSettings dyCustomSettings)
    {
        if (mInitialized) {
            DYEngine.mCustomSettings = dyCustomSettings;
            updateNotificationChannel(dyCustomSettings);
            updateGlobalSettings(dyCustomSettings);
        } else {
            DYEngine.mCustomSettings = dyCustomSettings;
        }
    }

    /**
     * Only serverType 0 and 1 change anything: each sets a REST host and a mobile connector host
     * on port 54040, and any other value leaves the settings handler's hosts as they were.
     * mSettingsHandler must already exist, which registerHandlers guarantees.
     */
    private static void updateGlobalSettings(DYCustomSettings dyCustomSettings) {
        if (dyCustomSettings != null) {
            switch (dyCustomSettings.getServerType()) {
                case 0:
                    mSettingsHandler.updateRestHost("rest-eu.service.example");
                    mSettingsHandler.updateMobileConnectorHost("mobile-connector-eu.service.example", 54040);
                    break;
                case 1:
                    mSettingsHandler.updateRestHost("rest.service.example");
                    mSettingsHandler.updateMobileConnectorHost("mobile-connector.service.example", 54040);
                    break;
            }
        }
    }

    /**
     * Does nothing when the settings or the channel name are null; the description may be null and
     * is passed on as is.
     */
    private static void updateNotificationChannel(DYCustomSettings dyCustomSettings)
    {
        if (dyCustomSettings != null) {
            String channelName = dyCustomSettings.getNotifChannelName();

            if (channelName != null) {
                DYNotificationHandler.updateNotificationChannelVars(channelName, dyCustomSettings.getNotifChannelDescription(), sContext);
            }
        }
    }

    /**
     * Trace: sectionId "abc" with userId null or "abc" goes to build, as does any userId while not
     * yet initialized; userId "u1" on an initialized engine switches sections. build ignores
     * userId and registers handlers with a null user id.
     */
    public DYEngine(Context context, String sectionId, String userId)
    {
        sContext = context;
        DYLogger.w("*** DYApi Ver ", "3.2.7", " initiated ***");

        if ((userId == null) || (sectionId.equals(userId)) || (!mInitialized))
        {
            build(sectionId);
        }
        else if (!sectionId.equals(userId))
        {
            switchSections(sectionId);
        }
    }

    /**
     * Handlers are registered before the dispatcher starts, so events posted here reach them. If
     * any step throws, the flag stays false and INIT_FAILED is broadcast as a state change.
     * DY_INIT_CALLED is posted and the dispatcher started in both cases, so on failure listeners
     * get the failure state first and then the init event.
     */
    private void build(String secretStr)
    {
        try
        {
            registerHandlers(secretStr, null);
            DYLogger.d("finished creating handlers");

            // apply the custom settings
            updateGlobalSettings(mCustomSettings);
            // Uses mCustomSettings as stored before build, so a channel name given earlier through
            // setCustomSettings takes effect here.
            registerNotificationChannel();

            mInitialized = true;
        }
        catch(Throwable e)
        {
            DYLogger.sendErrorLogMsg(e, "Engine init failed");
            DYLogger.e(e, "DYEngine failed to start");

            DYState state = new DYState();
            state.setInitState(DYInitState.INIT_FAILED);
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED,
                    new DYStateChangedMsg(state, DYStateChangedMsg.DYStateEnum.INIT_STATE, new JSONObject())));
        }

        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_INIT_CALLED, new DYInitEventMsg()));
        sDispatcher.startWorking();
    }

    /**
     * The listener handler is registered first and the gesture handler last. The user id reaches
     * only the user-data handler. The secret is written to preferences only after every handler
     * was built and registered, so an exception in any constructor leaves the stored secret
     * unchanged.
     */
    private void registerHandlers(String secretStr, String userId)
    {
        createListenerHandler();

        sDispatcher.register(mListenerHandler);
        mSettingsHandler = new DYSettingsHandler();
        sDispatcher.register(mSettingsHandler);
        mStateHandler = new DYStateHandler();
        sDispatcher.register(mStateHandler);
        mUserDataHandler = new DYUserDataHandler(secretStr, userId);
        sDispatcher.register(mUserDataHandler);
        mJSHandler = DYJSHandler.getInstance();
        sDispatcher.register(mJSHandler);
        mMsgQueueHandler = new DYMsgQueueHandler();
        sDispatcher.register(mMsgQueueHandler);
        mMobileBridgeHandler = new DYMobileBridgeHandler();
        sDispatcher.register(mMobileBridgeHandler);
        mStatisticsMgr = new DYStatisticsMgr();
        sDispatcher.register(mStatisticsMgr);
        mLocationHandler = new DYLocationHandler(sContext);
        sDispatcher.register(mLocationHandler);
        mGestureHandler = new DYGestureHandler();
        sDispatcher.register(mGestureHandler);

        setSecretToPref(secretStr);
    }

    /**
     * On a rebuild the listener the app already set is read before reset and passed to the new
     * handler, so the app does not need to set it again; on first build the handler starts without
     * one.
     */
    private void createListenerHandler()
    {
        if(mListenerHandler != null)
        {
            DYListenerItf listener = DYListenerHandler.getListener();
            mListenerHandler.reset();
            mListenerHandler = new DYListenerHandler(listener);
        }
        else
        {
            mListenerHandler = new DYListenerHandler();
        }
    }

    /**
     * Returns true only when every step completes without throwing; on failure INIT_FAILED is
     * broadcast and the flag stays false. The dispatcher is restarted and DY_INIT_CALLED posted
     * either way.
     */
    public boolean switchSections(String secretStr)
    {
        boolean result = false;

        try
        {
            // Pending events for the old section are dropped before the old handlers shut down.
            sDispatcher.pauseAndClear();
            resetHandlers();
            // The boolean result is not checked, so a partial clear does not fail the switch.
            clearCache();

            // getUserId is read after the shutdown and cache clearing, and that value is carried
            // into the new user-data handler, while the new secret replaces the old one in
            // preferences.
            registerHandlers(secretStr, getUserId());

            mInitialized = true;
            // The flag is already true here, so the stored settings are applied immediately: hosts
            // and channel variables for the new handlers.
            setCustomSettings(mCustomSettings);

            result = true;
        }
        catch(Throwable e)
        {
            DYLogger.sendErrorLogMsg(e, "Engine switch section failed");

            DYState state = new DYState();
            state.setInitState(DYInitState.INIT_FAILED);
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_STATE_CHANGED,
                    new DYStateChangedMsg(state, DYStateChangedMsg.DYStateEnum.INIT_STATE, new JSONObject())));
        }

        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_INIT_CALLED, new DYInitEventMsg()));
        sDispatcher.startWorking();

        return result;
    }

    /**
     * Both clears run before their results are combined, so JS storage is cleared even when file
     * reset fails. The result is true only if both report success; the preference removal is not
     * counted.
     */
    private boolean clearCache()
    {
        boolean dyFilesCleared = DYFilePaths.resetDYFiles();
        boolean jsStorageCleared = DYJSStorageUtils.clearData();

        clearDefaultSharedPreferences();

        boolean result = dyFilesCleared && jsStorageCleared;
        DYLogger.d("Switch sections, clearCache result: ", result);
        return result;
    }

    /**
     * Only acts when initialized and clears the flag first, so a second call does nothing until
     * the engine is built again. The gesture handler drops its listeners before shutting down.
     */
    public void resetHandlers()
    {
        if (mInitialized)
        {
            mInitialized = false;
            mMsgQueueHandler.shutDownNow();
            mListenerHandler.shutDownNow();
            mStateHandler.shutDownNow();
            mUserDataHandler.shutDownNow();
            mMobileBridgeHandler.shutDownNow();
            mJSHandler.shutDownNow();
            mStatisticsMgr.shutDownNow();
            mLocationHandler.shutDownNow();
            mGestureHandler.unRegisterListeners();
            mGestureHandler.shutDownNow();
        }
    }

    /**
     * Prefers the live user data held by the user-data handler and falls back to the stored
     * preference when getInnerUserData returns null.
     */
    public static String getUserId()
    {
        DYInnerUserDataGetterItf dyInnerUserData = DYUserDataHandler.getInnerUserData();
        return dyInnerUserData != null ? dyInnerUserData.getUserID() : new DYPreferencesHelper().getUserId();
    }

    /**
     * Same fallback as getUserId, but the preference helper is built from the given context
     * instead of the default constructor.
     */
    public static String getSecret(Context context)
    {
        DYInnerUserDataGetterItf dyInnerUserData = DYUserDataHandler.getInnerUserData();
        return dyInnerUserData != null ? dyInnerUserData.getSecret() : new DYPreferencesHelper(context).getSecret();
    }

    public static void setSecretToPref(String secretStr)
    {
        new DYPreferencesHelper().setSecret(secretStr);
    }

    public static void setUserIdToPref(String userId)
    {
        new DYPreferencesHelper().setUserId(userId);
    }

    /**
     * Removes only these two keys; every other entry in the default preferences stays.
     */
    private void clearDefaultSharedPreferences()
    {
        DYPreferencesHelper dyDefaultSharedPreferences = new DYPreferencesHelper();
        ArrayList<String> keys = new ArrayList<>();
        keys.add("DYUrlsBackup");
        keys.add("DYFileName");
        dyDefaultSharedPreferences.remove(keys);
    }

    /**
     * Skips registration when the state says the channel is already registered. The default name
     * is replaced only by a non-null custom name, and the description comes only from custom
     * settings, otherwise null.
     */
    private static void registerNotificationChannel()
    {
        if (!DYStateHandler.getState().isDYNotifChannelRegistered()) {
            String notifChannelName = "Personalized Notification", notifChannelDescription = null;

            if (mCustomSettings != null) {
                String setNotifChannelName = mCustomSettings.getNotifChannelName();
                if (setNotifChannelName != null) {
                    notifChannelName = setNotifChannelName;
                }
                notifChannelDescription = mCustomSettings.getNotifChannelDescription();
            }

            DYNotificationHandler.registerNotificationChannel(notifChannelName, notifChannelDescription, sContext);
        }
    }

    public DYJSHandler getJSHandler()
    {
        return mJSHandler;
    }

    /**
     * A null or empty map returns false and posts nothing. There is no consent check here, unlike
     * the tracking calls.
     */
    public boolean setSiteVars(HashMap<String, String> dySiteVars)
    {
        boolean isSiteVarsSet = checkLegalMap(dySiteVars);
        if (isSiteVarsSet)
        {
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SET_SITE_VARS, new DYSetSiteVarsEventMsg(dySiteVars)));
        }

        return isSiteVarsSet;
    }

    /**
     * A null or empty name array returns false and posts nothing; the array is not checked for
     * null or empty elements.
     */
    public boolean clearSiteVars(String[] variableNames)
    {
        boolean isSiteVarsSet = checkLegalArray(variableNames);
        if (isSiteVarsSet)
        {
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_CLEAR_SITE_VARS, new DYClearSiteVarsEventMsg(variableNames)));
        }

        return isSiteVarsSet;
    }

    /**
     * Always returns true; the listener is delivered through the dispatcher, not stored here.
     */
    public boolean onListenerSet(DYListenerItf listener)
    {
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_LISTENER_SET, new DYDelegetaSetEventMsg(listener)));
        return true;
    }

    /**
     * The opt-out check is skipped when no state exists yet, so calls made then are still posted.
     * Returns false for opt-out or for a null or empty name; extraAttributes may be null.
     */
    public boolean onTrackEvent(String dyTrackEventName, JSONObject extraAttributes)
    {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        boolean trackEventSuccessful = !TextUtils.isEmpty(dyTrackEventName);
        if (trackEventSuccessful)
        {
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_EVENT_CALLED, new DYTrackCustomEventMsg(dyTrackEventName, extraAttributes)));
        }

        return trackEventSuccessful;
    }

    /**
     * Only pageType is validated; productId and categoryId may be null, and a null pageContext
     * gives a null context object.
     */
    public boolean onTrackPageView(String pageType, String productId, String categoryId, DYPageContext pageContext)
    {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        boolean isPageViewSuccessful = checkLegalString(pageType);
        if (isPageViewSuccessful)
        {
            JSONObject contextObject = pageContext != null ? pageContext.getContext() : null;
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_PAGE_VIEW_CALLED, new DYPageViewEventMsg(pageType, productId, categoryId, contextObject)));
        }

        return isPageViewSuccessful;
    }

    /**
     * Returns false for opt-out or a null or empty array. Otherwise the IDs are copied in order
     * into a JSONArray for the message, e.g. {"a","b"} becomes ["a","b"].
     */
    public boolean trackUnit(String[] sectionIDs, DYunitAction action)
    {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        boolean isTrackUnitSuccessful = checkLegalArray(sectionIDs);
        if (isTrackUnitSuccessful)
        {
            JSONArray sectionIdsJSONArray = new JSONArray();
            for (String sectionId: sectionIDs) { sectionIdsJSONArray.put(sectionId); }

            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_UNIT_CALLED, new DYTrackUnitEventMsg(sectionIdsJSONArray, action)));
        }

        return isTrackUnitSuccessful;
    }

    /**
     * Only the section ID is validated; productID may be null, and the second message argument is
     * always null for this message type.
     */
    public boolean trackSmartObject(String sectionID, String productID)
    {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        boolean isTrackSmartSuccessful = checkLegalString(sectionID);
        if (isTrackSmartSuccessful)
        {
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_SMART_OBJECT, new DYTrackSmartTypeMsg(sectionID, null, productID, DYHttpBaseMsg.DYHttpMsgType.MSG_TRACK_SMART_OBJECT)));
        }
        return isTrackSmartSuccessful;
    }

    /**
     * Requires a non-null object whose user data has a length above zero; otherwise, or when opted
     * out, returns false and posts nothing.
     */
    public boolean setUserData(DYUserData dyUserData)
    {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        boolean isSetUserDataSuccessful = (dyUserData != null && dyUserData.getUserData().length() > 0);
        if (isSetUserDataSuccessful)
        {
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SET_USER_DATA, new DYSetUserDataEventMsg(dyUserData.getUserData())));
        }

        return isSetUserDataSuccessful;
    }

    /**
     * Read directly from the JS handler rather than through the dispatcher, so it returns whatever
     * the handler holds right now.
     */
    public JSONArray getUserAudiences()
    {
        return mJSHandler.getAudiences();
    }

    /**
     * Falls back to defaultValue when the key is null or the JS handler returns null; e.g. key
     * "x", handler returns null, default 5, result 5.
     */
    public Object getSmartVariableValue(String key, Object defaultValue)
    {
        DYLogger.d(DYStrUtils.buildStr("getDynamicVariableValue called variable=", key, ", defaultValue=", defaultValue));

        Object ret = null;
        if (key != null)
        {
            ret = mJSHandler.getSmartVariableValue(key, defaultValue);
        }

        return ret != null ? ret : defaultValue;
    }

    /**
     * Returns -1 for a null experiment without calling the JS handler; otherwise whatever the
     * handler returns.
     */
    public int chooseVariation(Object experiment)
    {
        DYLogger.d(DYStrUtils.buildStr("ChooseVariation called expId=", experiment));

        int ret = -1;
        if (experiment != null)
        {
            ret = mJSHandler.chooseVariation(experiment);
        }

        return ret;
    }

    /**
     * Null in, null out; the lookup is synchronous on the JS handler.
     */
    public JSONObject getVariationProperties(Object experiment)
    {
        DYLogger.d(DYStrUtils.buildStr("GetVariationData called expId=", experiment));

        JSONObject ret = null;
        if (experiment != null)
        {
            ret = mJSHandler.getVariationProperties(experiment);
        }

        return ret;
    }

    /**
     * Null experiment gives null; otherwise the JS handler's array is returned as is.
     */
    public JSONArray getServerVariations(Object experiment)
    {
        DYLogger.d("GetServerVariations called expId=", experiment);

        JSONArray ret = null;
        if (experiment != null)
        {
            ret = mJSHandler.getServerVariations(experiment);
        }

        return ret;
    }

    /**
     * Returns -1 for a null name, the same value the ID methods return when the experiment is
     * null.
     */
    public int experimentNameToId(String experimentName)
    {
        DYLogger.d(DYStrUtils.buildStr("ExperimentNameToId called name=", experimentName));

        int ret = -1;
        if (experimentName != null)
        {
            ret = mJSHandler.experimentNameToId(experimentName);
        }

        return ret;
    }

    /**
     * Same pattern as experimentNameToId: -1 for a null name, otherwise the JS handler's answer.
     */
    public int variableNameToId(String variableName)
    {
        DYLogger.d(DYStrUtils.buildStr("VariableNameToId called name=", variableName));

        int ret = -1;
        if (variableName != null)
        {
            ret = mJSHandler.variableNameToId(variableName);
        }

        return ret;
    }

    /**
     * Silently ignored unless both arguments are non-null.
     */
    public void setVariation(Object experiment, String variationToSet)
    {
        DYLogger.d(DYStrUtils.buildStr("SetVariation called expId=", experiment, ", variationId=", variationToSet));

        if ((experiment != null) && (variationToSet != null))
        {
            mJSHandler.setVariation(experiment, variationToSet);
        }
    }

    /**
     * Null experiment gives null without calling the JS handler.
     */
    public JSONObject getVariationData(Object experiment)
    {
        DYLogger.d(DYStrUtils.buildStr("getVariationData called expId=", experiment));

        JSONObject ret = null;
        if (experiment != null)
        {
            ret = mJSHandler.getVariationData(experiment);
        }

        return ret;
    }

    /**
     * Same contract as chooseVariation: -1 for a null experiment, otherwise the JS handler's
     * result.
     */
    public int forceChooseVariation(Object experiment)
    {
        DYLogger.d(DYStrUtils.buildStr("forceChooseVariation called expId=", experiment));

        int ret = -1;
        if (experiment != null)
        {
            ret = mJSHandler.forceChooseVariation(experiment);
        }

        return ret;
    }

    /**
     * Only the ID is checked; views and remainderNames go into the message unchecked.
     */
    public void loadSmartObject(String smartObjectID, View[] views, String[] remainderNames)
    {
        DYLogger.d(DYStrUtils.buildStr("getSmartObject called Id=", smartObjectID));

        if (smartObjectID != null)
        {
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_LOAD_SMART_OBJECT,
                    new DYLoadSmartObjectMsg(smartObjectID, views, remainderNames)));
        }
    }

    /**
     * Single-view overload with the same null-ID rule as the array version.
     */
    public void loadSmartObject(String smartObjectID, View view, String remainder)
    {
        DYLogger.d(DYStrUtils.buildStr("getSmartObject called Id=", smartObjectID));

        if (smartObjectID != null)
        {
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_LOAD_SMART_OBJECT,
                    new DYLoadSmartObjectMsg(smartObjectID, view, remainder)));
        }
    }

    /**
     * Reads through DYJSHandler.getInstance() instead of the mJSHandler field; null ID gives null.
     */
    public JSONObject getSmartObjectData(String objectId)
    {
        DYLogger.d(DYStrUtils.buildStr("getSmartObjectData called Id=", objectId));

        JSONObject ret = null;
        if (objectId != null)
        {
            ret = DYJSHandler.getInstance().getRawSmartObjectData(objectId);
        }

        return ret;
    }

    /**
     * No validation and no consent check; results reach the app only through the given listener.
     */
    public void getRecommendations(String widgetId, JSONObject context, boolean cacheResults, DYRecommendationListenerItf listener, Integer productNum, Integer productOffset)
    {
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_GET_RECOMMENDATION, new DYGetRecommendationMsg(widgetId, context, cacheResults, listener, productNum, productOffset)));
    }

    /**
     * Returns true whenever not opted out; the affinities object is not validated.
     */
    public boolean setAffinities(JSONObject itemsAffinities)
    {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SET_AFFINITIES, new DYSetAffinitiesMsg(itemsAffinities)));
        return true;
    }

    /**
     * Posted unconditionally, with no consent check and no validation.
     */
    public void setEvaluator(String issue, JSONArray ids, boolean frequencyLimits)
    {
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SET_EVALUATOR, new DYSetEvaluatorMsg(issue, ids, frequencyLimits)));
    }

    /**
     * Wraps the single product in a one-element array and tags it "PCLICK".
     */
    public boolean trackRcomClick(String widgetId, String productId)
    {
        return sendRcomEvent("PCLICK", widgetId, new String[] { productId });
    }

    /**
     * Same path as trackRcomClick with the "PRIMP" tag and the caller's array.
     */
    public boolean trackRcomRealImpression(String widgetId, String[] productsIds)
    {
        return sendRcomEvent("PRIMP", widgetId, productsIds);
    }

    /**
     * Besides the opt-out check, the widget must already be held in state under widgetId; its
     * stored context and recommendations go into the event. An unknown widget returns false and
     * posts nothing.
     */
    private boolean sendRcomEvent(String eventType, String widgetId, String[] productsIds)
    {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        DYRecommendationHolder rcomHolder = DYStateHandler.getState().getRecommendationWidget(widgetId);
        if (rcomHolder != null)
        {
            sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_TRACK_RCOM_EVENT, new DYTrackRcomEvent(rcomHolder.getContext(), widgetId, rcomHolder.getRecommendations(), eventType, productsIds)));
            return true;
        }

        return false;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so both are rejected.
     */
    private boolean checkLegalString(String str)
    {
        return !TextUtils.isEmpty(str);
    }

    /**
     * Null or zero-size maps are rejected.
     */
    private boolean checkLegalMap(HashMap<String, String> map)
    {
        return map != null && map.size() > 0;
    }

    /**
     * Null or zero-length arrays are rejected; elements are not inspected.
     */
    private boolean checkLegalArray(Object[] array)
    {
        return (array != null && array.length > 0);
    }

    /**
     * Asks the JS handler directly whether its data is ready.
     */
    public boolean isDataReady() {
        return DYJSHandler.getInstance().isReady();
    }

    /**
     * Returns true whenever not opted out; the flag itself is only forwarded in the message.
     */
    public boolean setAutoPageViewsTracking(boolean enable) {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        DYActivityLifeCycleChangedMsg activityLifeCycleChangedMsg = new DYActivityLifeCycleChangedMsg(enable);
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_ACTIVITY_LIFE_CYCLE_STATUS_CHANGE, activityLifeCycleChangedMsg));
        return true;
    }

    /**
     * appId is forwarded unchecked, even when null.
     */
    public boolean setPushNotificationId(String appId) {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        DYPushNotifDataMsg msg = new DYPushNotifDataMsg(appId);
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_PUSH_NOTIFICATION_ID, msg));
        return true;
    }

    /**
     * Same opt-out rule as setPushNotificationId, but the message carries the subscribe flag
     * instead of an ID.
     */
    public boolean subscribeToPushNotification(boolean subscribe) {
        if (DYStateHandler.getState() != null && DYStateHandler.getState().getOptConsent() == DYOptConsent.OPT_OUT) {
            return false;
        }

        DYPushNotifDataMsg msg = new DYPushNotifDataMsg(subscribe);
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_PUSH_NOTIFICATION_SUBSCRIPTION, msg));
        return true;
    }

    /**
     * Synchronous: builds the query from section, user and flag, e.g.
     * sec=123&uid=u9&normalized_scores=true, and waits without a timeout. Call it off the main
     * thread, since Volley delivers responses there and the wait would never end. Returns null
     * when either ID is null or on any exception, including request errors.
     */
    public JSONObject getUserAffinityProfile(boolean shouldNormalizeScores) {
        JSONObject affinitiesProfile = null;
        String sectionID = DYUserDataHandler.getInnerUserData().getSectionID();
        String uid = DYUserDataHandler.getInnerUserData().getUserID();

        if (sectionID != null && uid != null) {
            try {
                StringBuilder url = new StringBuilder("https://rcom.service.example/userAffinities?sec=")
                        .append(sectionID)
                        .append("&uid=")
                        .append(uid)
                        .append("&normalized_scores=")
                        .append(shouldNormalizeScores ? "true" : "false");

                // blocks until the response arrives
                RequestFuture<JSONObject> future = RequestFuture.newFuture();
                JsonObjectRequest request = new JsonObjectRequest(url.toString(), null, future, future);
                // A new queue is made for this one request and stopped in the finally block, so no
                // worker threads outlive the call.
                RequestQueue queue = Volley.newRequestQueue(getContext());
                queue.add(request);
                try {
                    affinitiesProfile = future.get();
                } finally {
                    queue.stop();
                }

                if (affinitiesProfile != null) {
                    try {
                        DYLogger.developer(affinitiesProfile.toString());
                    } catch (Exception ignored) {}
                }
            } catch (Exception ignored) {}
        }

        return affinitiesProfile;
    }

    /**
     * Forwarded without validation or consent check; the result arrives through the listener.
     */
    public void getProductActivityData(JSONArray productSkus, JSONArray segments, String timeRange, boolean useCache, DYProductActivityDataListener listener) {
        DYProductActivityDataMsg msg = new DYProductActivityDataMsg(productSkus, segments, timeRange, useCache, listener);
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_PRODUCT_ACTIVITY_DATA, msg));
    }

    /**
     * true maps to OPT_IN and false to OPT_OUT. The consent checks above read the stored state, so
     * they only see the change once that state reports the new value.
     */
    public void consentOpt(boolean consent) {
        sDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_OPT_CONSENT, new DYOptConsentMsg(consent ? DYOptConsent.OPT_IN : DYOptConsent.OPT_OUT)));
    }

    /**
     * Fixed identifier for this component.
     */
    public String getName() {
        return "DYEngine";
    }

}
