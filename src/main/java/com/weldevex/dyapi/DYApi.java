/*
 * Public facade over DYEngine held in a static singleton. setContextAndSecret must be called
 * first: it creates the single instance and the engine, and getInstance returns null until then.
 * Most instance methods forward to the engine only once mEngine.initialized() is true, returning
 * false, null or the caller's default otherwise, so a false or null result can mean not yet
 * initialized as well as rejected input. Push-click tracking is static and needs no instance, and
 * getDYId reads user data directly rather than through the engine.
 */
package com.weldevex.dyapi;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageView;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dypush.DYPushNotifHandler;
import com.weldevex.engine.DYCustomSettings;
import com.weldevex.engine.DYEngine;
import com.weldevex.engine.DYPageContext;
import com.weldevex.engine.DYProductActivityDataListener;
import com.weldevex.engine.DYRecommendationListenerItf;
import com.weldevex.listener.itf.DYListenerItf;
import com.weldevex.userdata.DYInnerUserDataGetterItf;
import com.weldevex.userdata.DYUserDataHandler;
import com.weldevex.userdata.external.DYUserData;

import org.json.JSONArray;
import org.json.JSONObject;

public class DYApi
{
    /**
     * Both are static; mEngine is assigned only in the constructor and is shared by every instance
     * method.
     */
    private static DYApi sDYApi = null;
    private static DYEngine mEngine;

    public static DYApi getInstance()
    {
        //notice that it can be null, so the user must check if the object is null before use it.
        return sDYApi;
    }

    /**
     * The stored secret is read before any instance exists, so on the first call lastSecret is
     * whatever was saved earlier. Later calls return the existing instance without rebuilding the
     * engine, yet a secret that differs from the stored one still triggers switchSections.
     * Example: stored secret A, call with B, so the engine is built with both and then
     * switchSections(B) runs; with no stored secret no switch happens.
     */
    public static DYApi setContextAndSecret(Context context, String secret)
    {
        String lastSecret = DYEngine.getSecret(context);
        if (sDYApi == null)
        {
            DYLogger.developer("DYApi start initializing");
            sDYApi = new DYApi(context, secret, lastSecret);
        }
        if (lastSecret!=null)
        {
            if (!secret.equals(lastSecret))
            {
                mEngine.switchSections(secret);
            }
        }
        return sDYApi;
    }

    protected DYApi(Context context, String secret, String lastSecret)
    {
        // Guards against an extra construction replacing the shared static engine.
        if (sDYApi != null)
        {
            //DYApi is singleton
            return;
        }

        mEngine = new DYEngine(context,secret, lastSecret);
        DYLogger.d("init ended, DYTime: ", DYLogger.getTimeSinceStartImMillis());
        DYLogger.developer("DYApi initialized");
    }


    /**
     * Static and forwarded straight to DYEngine, so no instance is needed to call it.
     */
    public static void setCustomSettings(DYCustomSettings customSettings)
    {
        DYEngine.setCustomSettings(customSettings);
    }

    /**
     * Forwards without the initialized() check the other methods use; the result is whatever
     * onTrackEvent returns.
     */
    public boolean trackEvent(String eventName, JSONObject custom)
    {
        DYLogger.developer("DYApi trackEvent called with eventName: ", eventName, " and properties: ", custom);
        return mEngine.onTrackEvent(eventName, custom);
    }

    public boolean trackPageView(String uniqueId, String pageName, String location, DYPageContext context)
    {
        DYLogger.developer("DYApi trackPageView called with uniqueID: ", uniqueId, " name: ", pageName, " section: ", location," and context: ", context);
        if (mEngine.initialized())
        {
            return mEngine.onTrackPageView(uniqueId, pageName, location, context);
        }
        return false;
    }

    public boolean trackPageView(String uniqueId, DYPageContext context)
    {
        // Uses uniqueId as the page name too and passes a null location.
        return trackPageView(uniqueId, uniqueId, null, context);
    }

    public boolean setListener(DYListenerItf listener){
        DYLogger.developer("DYApi setListener called with listener: ", listener !=null ? listener.getClass().toString():"null");

        if (mEngine.initialized()) {
            return mEngine.onListenerSet(listener);
        }
        return false;
    }

    public JSONArray getUserAudiences()
    {
        DYLogger.developer("DYApi getUserAudiences called");

        if (mEngine.initialized()){
            return mEngine.getUserAudiences();
        }
        return null;
    }

    public boolean identifyUser(DYUserData userData)
    {
        DYLogger.developer("DYApi identifyUser called with: ", userData);

        if (mEngine.initialized()){
            return mEngine.setUserData(userData);
        }

        return false;
    }

    public JSONObject getUserAffinityProfile(boolean onlyAffinity)
    {
        DYLogger.developer("DYApi getUserAffinity called");
        return mEngine.initialized()?mEngine.getUserAffinityProfile(onlyAffinity):null;
    }

    public Object getSmartVariable(String id, Object defaultValue)
    {
        // Starts from defaultValue, so an uninitialized engine yields the caller's default; the
        // log records the returned value either way.
        Object value = defaultValue;
        if (mEngine.initialized()){

            value = mEngine.getSmartVariableValue(id, defaultValue);
        }
        DYLogger.developer("DYApi getSmartVariable called with: ", id, " result is: ", value, " defaultValue: ",defaultValue);
        return value;
    }

    public void loadSmartObject(WebView view, String id, String variables)
    {
        // Nothing is loaded or logged when the engine is not initialized; the engine receives the
        // id before the view.
        if (mEngine.initialized()){
            mEngine.loadSmartObject(id, view, variables);
            DYLogger.developer("DYApi loadSmartObject called with: ", id);
        }

    }


    public void loadSmartObject(ImageView view, String id, String variables)
    {
        if (mEngine.initialized()) {
            mEngine.loadSmartObject(id, view, variables);
            DYLogger.developer("DYApi loadSmartObject called with: ", id);
        }
    }

    public JSONObject getSmartObjectData(String id)
    {
        return mEngine.initialized()?mEngine.getSmartObjectData(id):null;
    }


    /**
     * Returns true only when the request was handed to the engine: engine initialized, context
     * non-null, id non-null and context.getContext() non-null. Page number and size go to the
     * engine as null here; the listener is forwarded unchecked.
     */
    public boolean sendRecommendationsRequest(String id, DYPageContext context, boolean itemIDsOnly, DYRecommendationListenerItf listener)
    {
        boolean res = false;

        if (mEngine.initialized() && context!=null)
        {
            JSONObject jsonContext = context.getContext();
            if (id!=null && jsonContext!=null)
            {
                mEngine.getRecommendations(id, jsonContext, itemIDsOnly, listener, null, null);
                res = true;
            }
        }

        DYLogger.developer("DYApi sendRecommendationsRequest called with: ", id, ", context: ", context, ", itemIDsOnly: ", itemIDsOnly);
        return res;
    }

    public boolean sendRecommendationsRequest(String id, DYPageContext context, boolean itemIDsOnly, DYRecommendationListenerItf listener, int pageNumber, int pageSize){
        boolean res = false;

        if (mEngine.initialized() && context!=null)
        {
            JSONObject jsonContext = context.getContext();
            if (id!=null && jsonContext!=null)
            {
                // Boxed so the engine receives concrete page values, unlike the overload above,
                // which passes null.
                Integer iPageNumber = new Integer(pageNumber);
                Integer iPageSize = new Integer(pageSize);
                mEngine.getRecommendations(id, jsonContext, itemIDsOnly, listener, iPageNumber, iPageSize);
                res = true;
            }

        }

        DYLogger.developer("DYApi sendRecommendationsRequest called with: ", id, ", context: ", context, ", itemIDsOnly: ", itemIDsOnly, ", pageNumber: ",pageNumber,", pageSize: ",pageSize);
        return res;
    }

    /**
     * Returns the engine's own result when forwarded; a null object returns false without calling
     * it.
     */
    public boolean setRecommendationAffinities(JSONObject imageObject)
    {

        boolean res = false;

        if (mEngine.initialized() && imageObject!=null) {
            res = mEngine.setAffinities(imageObject);
        }

        DYLogger.developer("DYApi setRecommendationAffinities called with: ", imageObject);
        return res;
    }

    /**
     * Only id is checked; parameters may be null. Returns true once forwarded.
     */
    public boolean setEvaluator(String id, JSONArray parameters, boolean saveOnRestart)
    {
        boolean res = false;

        if (mEngine.initialized() && id!=null)
        {
            mEngine.setEvaluator(id, parameters, saveOnRestart);
            res = true;
        }

        DYLogger.developer("DYApi setEvaluator called with: ", id, ", params: ",parameters,", saveBetweenSessions: ", saveOnRestart);
        return res;
    }

    public boolean setEvaluator(String id, JSONArray parameters)
    {
        // Defaults saveOnRestart to false.
        return setEvaluator(id, parameters, false);
    }

    /**
     * Both ids must be non-null; the result is the engine's trackRcomClick outcome.
     */
    public boolean trackRecomItemClick(String id, String itemID)
    {
        boolean res = false;
        if (mEngine.initialized() && id!=null && itemID!=null)
        {
            res = mEngine.trackRcomClick(id, itemID);
        }

        DYLogger.developer("DYApi trackRecomItemClick called with: ", id, ", itemId: ", itemID);

        return res;
    }

    /**
     * Requires a non-null id and array; an empty array is still forwarded, and the engine's result
     * is returned.
     */
    public boolean trackRecomItemRealImpression(String id, String[] itemIDs)
    {
        boolean res = false;

        if (mEngine.initialized() && id!=null && itemIDs !=null)
        {
            res = mEngine.trackRcomRealImpression(id, itemIDs);
        }

        DYLogger.developer("DYApi trackRecomItemRealImpression called with: ", id, ", itemsId: ", itemIDs);
        return res;
    }

    public void enableDeveloperLogs(boolean enabled)
    {
        DYLogger.setShowDeveloperLogs(enabled);
    }

    /**
     * Silently ignored when the engine is not initialized.
     */
    public void setAutoPageViewsTracking(boolean enabled){
        if (mEngine.initialized()){
            mEngine.setAutoPageViewsTracking(enabled);
        }
    }

    //region Push Notifications


    public static void trackNotificationClick(Bundle notificationDataBundle, Context context)
    {
        // Static so a notification click can be tracked without an instance; a null bundle does
        // nothing.
        if (notificationDataBundle == null)
        {
            return;
        }

        // getInt yields 0 when the key is absent, so the id > 0 check skips cancelling while the
        // click report is still attempted. The context is needed only for cancelling.
        int id = notificationDataBundle.getInt("dyNotificationId");
        if (context!=null && id > 0)
        {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(id);
        }

        // A report is sent only when extraction yields parameters.
        JSONObject trackingParams = DYPushNotifHandler.extractDataForClickReport(notificationDataBundle);
        if (trackingParams != null) {
            DYPushNotifHandler.sendReport(trackingParams);
        }
    }



    /**
     * Requires an initialized engine and a non-null id; returns true once forwarded.
     */
    public boolean setPushNotificationId(String notifID)
    {
        boolean res = false;

        if (mEngine.initialized() && notifID!=null)
        {
            mEngine.setPushNotificationId(notifID);
            res = true;
        }
        return res;
    }

    /**
     * Subscribe and unsubscribe share subscribeToPushNotification with a flag and return its
     * result.
     */
    public boolean subscribeToPushNotifications(){
        return mEngine.initialized() ? mEngine.subscribeToPushNotification(true):false;
    }

    public boolean unSubscribeFromPushNotifications(){
        return mEngine.initialized() ? mEngine.subscribeToPushNotification(false):false;
    }

    //endregion Push Notifications

    //region Product Activity

    public boolean getProductActivityData(JSONArray arrayOfProductIds, JSONArray ProductActivityFields, String dateRange, boolean matchFields, DYProductActivityDataListener listener)
    {
        boolean result = false;
        // Needs at least one product id; fields, date range and listener are forwarded unchecked,
        // and true only means the request was handed over.
        if (mEngine.initialized() && arrayOfProductIds!=null && arrayOfProductIds.length()>0) {
            mEngine.getProductActivityData(arrayOfProductIds, ProductActivityFields, dateRange, matchFields, listener);
            result = true;
        }

        return result;

    }


    //region Consent management

    public String getDYId()
    {
        // Does not consult the engine; returns null when DYUserDataHandler has no inner user data.
        DYInnerUserDataGetterItf data = DYUserDataHandler.getInnerUserData();
        return data != null ? data.getUserID():null;
    }

    public boolean consentOptOut()
    {
        boolean res = false;
        if (mEngine.initialized()) {
            mEngine.consentOpt(false);
            res = true;
        }
        return res;
    }

    public boolean consentOptIn()
    {
        boolean res = false;
        if (mEngine.initialized()) {
            mEngine.consentOpt(true);
            res = true;
        }
        return res;
    }

    //endregion Consent management

}
