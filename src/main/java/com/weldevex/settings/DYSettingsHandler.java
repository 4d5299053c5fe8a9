/*
 * Holds one process-wide settings object shared by every instance and all static callers.
 * Construction layers the manifest values and then the stored JSON over the defaults, and applies
 * the file-logging flag. As an event listener, it requests settings after each successful init
 * response. It merges the settings answer into both the live values and the stored copy, and
 * records the page view flag from lifecycle status events. The static setters change live values
 * only.
 */
package com.weldevex.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.weldevex.dylogger.DYLogger;
import com.weldevex.dyutils.preferences.DYPreferencesHelper;
import com.weldevex.engine.DYEngine;
import com.weldevex.eventsdispatcher.DYAbstractEventsDispatcher;
import com.weldevex.eventsdispatcher.DYEventMsgHolder;
import com.weldevex.eventsdispatcher.DYEvents;
import com.weldevex.eventsdispatcher.DYEventsDispatcher;
import com.weldevex.eventsdispatcher.msgs.DYSettingsMsg;
import com.weldevex.http.DYHttpResponse;
import com.weldevex.http.messages.DYHttpBaseMsg;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK settings: built-in defaults, overlaid by the app's manifest meta-data
 * ("com.weldevex.restHost" and the like: this is where the app points the SDK at its own server,
 * e.g. the gateway on this machine), then by the JSON stored under "DYSettings" in the SDK
 * preferences, which the server's settings answer updates.
 */
public class DYSettingsHandler extends DYAbstractEventsDispatcher {

    public static final String PREF_KEY = "DYSettings";
    private static final String META_PREFIX = "com.weldevex.";

    /**
     * Static, so the defaults are built once at class load, and every later merge, put or
     * constructor call changes the same object.
     */
    private static final Settings sSettings = new Settings();
    private DYEventsDispatcher mDispatcher;

    public DYSettingsHandler() {
        // This order sets precedence: defaults, then manifest, then stored JSON, with each later
        // layer overwriting the keys it contains.
        mergeManifestSettings();
        JSONObject stored = new DYPreferencesHelper().getJsonObject(PREF_KEY);
        if (stored != null) {
            sSettings.merge(stored);
        }
        // Applied after the merges because the stored JSON may carry its own writeLogToFile.
        DYLogger.setWriteLogsToFile(sSettings.getWriteLogToFile() == 1);
    }

    /**
     * Application meta-data named "com.weldevex.<setting>" (e.g. com.weldevex.restHost) replaces
     * that setting's default.
     */
    private static void mergeManifestSettings() {
        try {
            Context context = DYEngine.getContext();
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    if (key.startsWith(META_PREFIX)) {
                        // Values keep the Bundle's type, so an integer meta-data becomes an
                        // Integer in the JSON; the int getters use optInt, which also coerces
                        // numeric strings.
                        sSettings.put(key.substring(META_PREFIX.length()), metaData.get(key));
                    }
                }
            }
        } catch (Exception e) {
            // A missing package or null context is only logged, and the defaults stay in place.
            DYLogger.e(e, "Failed to read settings from the manifest");
        }
    }

    public static DYSettingsGetterItf getSettings() {
        return sSettings;
    }

    /**
     * Changes live settings only; the stored JSON is untouched, so the override lasts for this
     * process unless a later settings answer carries restHost.
     */
    public static void updateRestHost(String host) {
        sSettings.put("restHost", host);
    }

    public static void updateMobileConnectorHost(String host, int port) {
        sSettings.put("mobileConnectorHost", host);
        sSettings.put("mobileConnectorPort", port);
    }

    /**
     * True only when automationUrls is present as a JSON object; a string value counts as absent.
     */
    public static boolean useAutomationUrls() {
        return getAutomationUrlsJson() != null;
    }

    public static JSONObject getAutomationUrlsJson() {
        return sSettings.mValues.optJSONObject("automationUrls");
    }

    /**
     * In each key, "URL" is replaced by ".bin", so "scriptURL" maps to "script.bin"; values are
     * read with optString. Returns an empty map when no automationUrls object is set.
     */
    public static HashMap<String, String> getAutomationUrls() {
        HashMap<String, String> urls = new HashMap<>();
        JSONObject json = getAutomationUrlsJson();
        if (json != null) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                urls.put(key.replace("URL", ".bin"), json.optString(key));
            }
        }
        return urls;
    }

    /**
     * Forces file logging for this process; a later settings answer with writeLogToFile 0 turns it
     * off again.
     */
    public static void setForceWriteLogTofile() {
        sSettings.put("writeLogToFile", 1);
        DYLogger.setWriteLogsToFile(true);
    }

    @Override
    public void setEventDispatcher(DYEventsDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    @Override
    public void onEvent(DYEventMsgHolder ev) {
        switch (ev.getEventType()) {
            case DY_ON_SERVER_RESPONSE:
                handleServerResponse(ev.getDYServerResponseEventMsg().getHttpResponse());
                break;
            case DY_ACTIVITY_LIFE_CYCLE_STATUS_CHANGE:
                // Kept in live settings only, not persisted.
                sSettings.put("autoSendPageViews", ev.getDYActivityLifeCycleChangedMsg().isAutoPageViews());
                break;
            default:
                break;
        }
    }

    /**
     * A successful init is followed by a settings request; the settings answer is applied and
     * kept for the next start.
     */
    private void handleServerResponse(DYHttpResponse response) {
        // Failed responses of any type are ignored, so no settings request follows a failed init.
        if (response.isError()) {
            return;
        }
        if (response.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_INIT) {
            // The settings request goes out through the dispatcher; its answer comes back here as
            // an MSG_SETTINGS response.
            mDispatcher.onEvent(new DYEventMsgHolder(DYEvents.DY_SEND_MSGS_TO_SERVER, new DYSettingsMsg()));
        } else if (response.getMsgType() == DYHttpBaseMsg.DYHttpMsgType.MSG_SETTINGS && response.getResponseJson() != null) {
            JSONObject settings = response.getResponseJson();
            sSettings.merge(settings);
            DYPreferencesHelper prefs = new DYPreferencesHelper();
            JSONObject stored = prefs.getJsonObject(PREF_KEY);
            // Persists the stored JSON plus this answer rather than the live values, so manifest
            // values and static overrides never reach preferences; keys from earlier answers stay
            // unless overwritten.
            Settings all = new Settings(stored != null ? stored : new JSONObject());
            all.merge(settings);
            prefs.saveJsonObject(PREF_KEY, all.mValues);
            DYLogger.setWriteLogsToFile(sSettings.getWriteLogToFile() == 1);
        }
    }

    @Override
    public String getName() {
        return "DYSettingsHandler";
    }

    /**
     * JSON-backed settings store. Every access synchronizes on the instance, and merge calls put
     * while already holding the lock, which Java's reentrant monitors allow.
     */
    private static class Settings implements DYSettingsGetterItf {

        private final JSONObject mValues;

        Settings() {
            this(defaults());
        }

        Settings(JSONObject values) {
            mValues = values;
        }

        /**
         * Base layer for the live settings only; the copy kept in preferences starts from the
         * stored JSON or an empty object, never from these defaults.
         */
        private static JSONObject defaults() {
            JSONObject d = new JSONObject();
            try {
                d.put("maxQueueSize", 10);
                d.put("maxMsgToFlush", 50);
                d.put("sendMsgsIntervalSec", "30");
                d.put("refreshSettingsIntervalInSeconds", "3600");
                d.put("messageDelayTolerance", 86400);
                d.put("backendScheme", "https://");
                d.put("restHost", "rest.service.example");
                d.put("mobileConnectorHost", "mobile-connector.service.example");
                d.put("mobileConnectorPort", 54040);
                d.put("writeLogToFile", 0);
                d.put("autoSendPageViews", false);
                d.put("dynamicVarAddress", "/dynamicVariables");
            } catch (JSONException ignored) {
            }
            return d;
        }

        /**
         * A JSONException from put, for example on a non-finite double, is swallowed and the
         * previous value stays. A null value removes the key, so its getter then returns 0, false
         * or an empty string instead of the default.
         */
        synchronized void put(String key, Object value) {
            try {
                mValues.put(key, value);
            } catch (JSONException ignored) {
            }
        }

        synchronized void merge(JSONObject json) {
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                put(key, json.opt(key));
            }
        }

        @Override
        public synchronized int getMaxQueueSize() {
            // optInt returns 0 for a missing or non-numeric value.
            return mValues.optInt("maxQueueSize");
        }

        @Override
        public synchronized int getMaxMsgToFlush() {
            return mValues.optInt("maxMsgToFlush");
        }

        @Override
        public synchronized String getSendMsgsIntervalSec() {
            return mValues.optString("sendMsgsIntervalSec");
        }

        @Override
        public synchronized String getRefreshSettingsIntervalInSeconds() {
            return mValues.optString("refreshSettingsIntervalInSeconds");
        }

        @Override
        public synchronized int getMessageDelayTolerance() {
            return mValues.optInt("messageDelayTolerance");
        }

        @Override
        public synchronized String getBackendScheme() {
            return mValues.optString("backendScheme");
        }

        @Override
        public synchronized String getRestHost() {
            return mValues.optString("restHost");
        }

        @Override
        public synchronized String getMobileConnectorHost() {
            return mValues.optString("mobileConnectorHost");
        }

        @Override
        public synchronized int getMobileConnectorPort() {
            return mValues.optInt("mobileConnectorPort");
        }

        @Override
        public synchronized int getWriteLogToFile() {
            return mValues.optInt("writeLogToFile");
        }

        @Override
        public synchronized boolean getAutoSendPageViews() {
            return mValues.optBoolean("autoSendPageViews");
        }

        @Override
        public synchronized String getDynamicVarAddress() {
            return mValues.optString("dynamicVarAddress");
        }
    }
}
