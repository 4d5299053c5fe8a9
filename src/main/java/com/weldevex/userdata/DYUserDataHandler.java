/*
 * Holds one process-wide user data record and keeps it up to date from dispatched events. The
 * constructor seeds the record from the given secret and user id, falling back to values kept in
 * preferences. Successful init answers fill in the section, user and session ids and persist the
 * first two. Page view events bump a counter, and site-variable events add or remove entries.
 * Readers reach the record through the static getter as the read-only interface. Event updates
 * lock on the record itself, the same monitor that its synchronized getters and toJson use.
 */
package com.weldevex.userdata;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the user data: the secret given at start, the ids the init answer hands out (kept in
 * preferences for the next start), the page view count, affinities and site variables.
 */
public class DYUserDataHandler extends DYAbstractEventsDispatcher {

    /**
     * Shared by every handler, and null until the first one is built; each new handler replaces
     * it, so a reference fetched earlier keeps pointing at the old record.
     */
    private static InnerUserData sInnerUserData;

    public DYUserDataHandler(String secret, String userId) {
        DYPreferencesHelper prefs = new DYPreferencesHelper();
        InnerUserData data = new InnerUserData();
        data.mSecret = secret;
        // An explicit user id wins; with null, the id kept in preferences is used instead.
        data.mUserID = userId != null ? userId : prefs.getUserId();
        // Read back from the key that handleServerResponse writes. No session id is restored, so
        // isUserDataReadyForReports stays false until an init answer supplies one.
        data.mSectionID = prefs.getString("DYSectionId");
        sInnerUserData = data;
    }

    /**
     * Returns null before any handler has been constructed.
     */
    public static DYInnerUserDataGetterItf getInnerUserData() {
        return sInnerUserData;
    }

    /**
     * Left empty: the handler only consumes events and keeps no reference to a dispatcher.
     */
    @Override
    public void setEventDispatcher(DYEventsDispatcher engine) {
    }

    @Override
    public void onEvent(DYEventMsgHolder ev) {
        switch (ev.getEventType()) {
            case DY_ON_SERVER_RESPONSE:
                handleServerResponse(ev.getDYServerResponseEventMsg().getHttpResponse());
                break;
            case DY_PAGE_VIEW_CALLED:
                // The counter and the section change under one lock, so the synchronized getters
                // always see a matching pair; after three page views, mPageViews is 3 and the
                // section is the third view's.
                synchronized (sInnerUserData) {
                    sInnerUserData.mPageViews++;
                    sInnerUserData.mPageViewSection = ev.getDYPageViewEventMsg().getSection();
                }
                break;
            case DY_SET_AFFINITIES:
                // Stores the affinities in their string form and replaces any earlier value.
                sInnerUserData.mAffinities = ev.getDYSetAffinitiesMsg().getAffinities().toString();
                break;
            case DY_SET_SITE_VARS:
                synchronized (sInnerUserData) {
                    // Merges: names already present get the new value, and other existing entries
                    // are kept.
                    sInnerUserData.mSiteVars.putAll(ev.getDYSetSiteVarsEventMsg().getSiteVars());
                }
                break;
            case DY_CLEAR_SITE_VARS:
                synchronized (sInnerUserData) {
                    // Names that are not in the map are ignored by HashMap.remove.
                    for (String name : ev.getDYClearSiteVarsEventMsg().getVariableNames()) {
                        sInnerUserData.mSiteVars.remove(name);
                    }
                }
                break;
            // Any other event type leaves the record untouched.
            default:
                break;
        }
    }

    /**
     * A successful init answer names the section, the user and the session.
     */
    private void handleServerResponse(DYHttpResponse response) {
        JSONObject json = response.getResponseJson();
        // Only a successful init answer with a JSON body counts; every other response is ignored.
        if (response.getMsgType() != DYHttpBaseMsg.DYHttpMsgType.MSG_INIT || response.isError() || json == null) {
            return;
        }
        // optString gives an empty value for a missing key, and the checks below skip such ids, so
        // an answer naming only the session leaves the stored section and user as they were.
        String sectionId = json.optString("sectionID");
        String userId = json.optString("userID");
        String sessionId = json.optString("sessionID");
        // All three ids change under one lock, so toJson and isUserDataReadyForReports never see a
        // mix of old and new ids.
        synchronized (sInnerUserData) {
            if (!TextUtils.isEmpty(sectionId)) {
                sInnerUserData.mSectionID = sectionId;
                // Persisted under the same key the constructor reads, so the next start begins
                // with this section.
                new DYPreferencesHelper().setString("DYSectionId", sectionId);
            }
            if (!TextUtils.isEmpty(userId)) {
                sInnerUserData.mUserID = userId;
                // The user id is persisted through the engine; the session id below stays in
                // memory only.
                DYEngine.setUserIdToPref(userId);
            }
            if (!TextUtils.isEmpty(sessionId)) {
                sInnerUserData.mSessionID = sessionId;
            }
        }
    }

    @Override
    public String getName() {
        return "DYUserDataHandler";
    }

    /**
     * Its fields are package-private and written directly by the handler; the values the handler
     * changes under the record's lock are read back through the synchronized getters.
     */
    private static class InnerUserData implements DYInnerUserDataGetterItf {
        String mSecret;
        String mUserID;
        String mSectionID;
        String mSessionID;
        String mPushNotifId;
        String mAffinities;
        int mPageViews;
        String mPageViewSection;
        /**
         * Final, so the map is only ever mutated in place and is never replaced.
         */
        final HashMap<String, String> mSiteVars = new HashMap<>();

        @Override
        public String getUserID() {
            return mUserID;
        }

        @Override
        public String getSectionID() {
            return mSectionID;
        }

        @Override
        public String getSessionID() {
            return mSessionID;
        }

        @Override
        public String getSecret() {
            return mSecret;
        }

        @Override
        public String getLanguage() {
            // Read at call time from the default locale (for example en_US), not stored.
            return Locale.getDefault().toString();
        }

        @Override
        public String getOsName() {
            return "Android";
        }

        @Override
        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        @Override
        public String getManufacturer() {
            return Build.MANUFACTURER;
        }

        @Override
        public String getDeviceName() {
            return Build.MODEL;
        }

        @Override
        public String getPlatformOS() {
            // Joins the OS name and the numeric API level, for example "Android 30".
            return "Android " + Build.VERSION.SDK_INT;
        }

        @Override
        public String getHostingAppName() {
            Context context = DYEngine.getContext();
            // Null while the engine has no context.
            return context != null ? context.getPackageName() : null;
        }

        @Override
        public String getHostingAppVersion() {
            // A null context or an unknown package throws inside the try, and the method then
            // returns null.
            try {
                Context context = DYEngine.getContext();
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                return info.versionName;
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public String getPushNotifId() {
            return mPushNotifId;
        }

        @Override
        public void setPushNotifId(String pushNotifId) {
            mPushNotifId = pushNotifId;
        }

        @Override
        public String getUserAffinities() {
            return mAffinities;
        }

        @Override
        public synchronized int getPageViews() {
            return mPageViews;
        }

        @Override
        public synchronized String getPageViewSection() {
            return mPageViewSection;
        }

        @Override
        public synchronized boolean isUserDataReadyForReports() {
            // Readiness depends only on the three ids; the secret and the device values play no
            // part.
            return !TextUtils.isEmpty(mSectionID) && !TextUtils.isEmpty(mUserID) && !TextUtils.isEmpty(mSessionID);
        }

        /**
         * Everything but the secret, which only the init request carries.
         */
        @Override
        public synchronized JSONObject toJson() {
            // JSONObject.put with a null value leaves the key out, so ids that are not yet known
            // are omitted rather than sent as null.
            JSONObject json = new JSONObject();
            try {
                json.put("sectionID", mSectionID);
                json.put("userID", mUserID);
                json.put("sessionID", mSessionID);
                json.put("language", getLanguage());
                json.put("osName", getOsName());
                json.put("osVersion", getOsVersion());
                json.put("manufacturer", getManufacturer());
                json.put("deviceName", getDeviceName());
                json.put("appName", getHostingAppName());
                json.put("appVersion", getHostingAppVersion());
                json.put("sdkVersion", "3.2.7");
                // An empty map adds no siteVars key at all.
                if (!mSiteVars.isEmpty()) {
                    json.put("siteVars", new JSONObject(mSiteVars));
                }
            } catch (JSONException ignored) {
            }
            // A JSONException from any put is swallowed, so the caller gets the keys written up to
            // that point.
            return json;
        }
    }
}
