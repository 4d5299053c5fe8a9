/*
 * Holds the SDK's tunable values as typed Preference objects backed by one private
 * SharedPreferences file per instance. Two instances exist, the default one on file "cn" and a
 * TestConfig, both created lazily by init; getActive picks between them by the StateStore's test
 * key. Server JSON passed to loadFromJson overwrites values by their ids, parsed from strings. A
 * separate string preference holds a JSON array that becomes the enabledKeys set.
 */
package com.dalrito.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.dalrito.sdk.util.Encoding;
import com.dalrito.sdk.util.SdkLog;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkSettings {

    /**
     * Log id for this instance's SdkLog calls; the default configuration uses 359.
     */
    final int logId;
    final SharedPreferences prefs;
    /**
     * Maps a setting id, such as 218 for batchSize, to its Preference object.
     */
    final SparseArray settingsById;
    public final LongPreference summaryIntervalMs;
    public final LongPreference maxStorageBytes;
    public final LongPreference dailyIntervalMs;
    public final LongPreference syncIntervalMs;
    public final LongPreference cleanupIntervalMs;
    public final LongPreference expiryMs;
    public final LongPreference staleAfterMs;
    public final LongPreference shortIntervalMs;
    public final LongPreference mediumIntervalMs;
    public final LongPreference longIntervalMs;
    public final LongPreference pollIntervalMs;
    public final IntPreference batchSize;
    public final IntPreference maxEvents;
    public final IntPreference maxConcurrent;
    public final LongPreference requestTimeoutMs;
    public final IntPreference maxAttempts;
    public final LongPreference reportIntervalMs;
    public final LongPreference tickMs;
    public final LongPreference pingIntervalMs;
    public final IntPreference maxMessages;
    public final IntPreference maxBatch;
    public final IntPreference maxMessageLength;
    public final IntPreference flushCount;
    /**
     * Field initialisers run before the constructor body, so this set exists before keysPreference
     * is read.
     */
    private Set enabledKeys = new HashSet();
    private final StringPreference keysPreference;
    public final FloatPreference sampleRate;
    public final IntPreference maxKeyLength;
    public final LongPreference sessionIdleMs;
    public final LongPreference sessionMaxMs;
    public final LongPreference connectTimeoutMs;
    public final IntPreference retryLimit;
    public final IntPreference strictTls;
    public final LongPreference configTtlMs;
    public final LongPreference probeTimeoutMs;
    public final LongPreference refreshIntervalMs;
    public final LongPreference configRefreshMs;
    public final IntPreference eventLimit;
    public final IntPreference sessionLimit;
    public final IntPreference messageLimit;
    public final IntPreference waitLimit;
    public final IntPreference summaryLimit;
    public final LongPreference maxDbBytes;
    public final LongPreference maxReportBytes;
    public final LongPreference maxSummaryBytes;
    public final IntPreference minFreeBytes;
    public final LongPreference resumeIntervalMs;
    public final LongPreference retryIntervalMs;
    public final LongPreference backoffMs;
    public final IntPreference minBatchBytes;
    public final IntPreference maxBatchBytes;
    public final IntPreference maxRetries;
    public final LongPreference retryDelayMs;

    /**
     * Process-wide instances set by init; all three stay null until it runs.
     */
    private static SdkSettings defaultConfig;
    private static SdkSettings testConfig;
    private static StateStore stateStore;

    protected SdkSettings(Context context, String fileName, int logId) {

        this.logId = logId;
        // MODE_PRIVATE keeps the file readable only by this app; each instance uses the file name
        // its caller passes.
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        settingsById = new SparseArray();
        // Each setting is registered under a numeric id, and loadFromJson uses those ids as keys.
        // Reusing an id is logged and the later setting replaces the earlier one.
        maxStorageBytes = new LongPreference(this, 208, 131072);
        maxRetries = new IntPreference(this, 230, 4);
        retryDelayMs = new LongPreference(this, 231, 1000L);
        // 86400000 ms is 24 hours, the same default as cleanupIntervalMs, reportIntervalMs and
        // refreshIntervalMs.
        dailyIntervalMs = new LongPreference(this, 209, 86400000);
        // 12600000 ms is 3.5 hours.
        syncIntervalMs = new LongPreference(this, 210, 12600000);
        cleanupIntervalMs = new LongPreference(this, 211, 86400000);
        // 172800000 ms is 48 hours, and the 432000000 ms below is 5 days.
        expiryMs = new LongPreference(this, 212, 172800000);
        staleAfterMs = new LongPreference(this, 213, 432000000);
        // 900000 ms is 15 minutes, also the default of pollIntervalMs and backoffMs.
        shortIntervalMs = new LongPreference(this, 214, 900000);
        // 14400000 ms is 4 hours; the long interval's 57600000 ms is 16 hours.
        mediumIntervalMs = new LongPreference(this, 215, 14400000);
        longIntervalMs = new LongPreference(this, 216, 57600000);
        pollIntervalMs = new LongPreference(this, 217, 900000);
        batchSize = new IntPreference(this, 218, 5);
        maxEvents = new IntPreference(this, 219, 30);
        maxConcurrent = new IntPreference(this, 220, 4);
        // 240000 ms is 4 minutes.
        requestTimeoutMs = new LongPreference(this, 239, 240000);
        maxAttempts = new IntPreference(this, 242, 2);
        reportIntervalMs = new LongPreference(this, 221, 86400000);
        // 43200000 ms is 12 hours.
        summaryIntervalMs = new LongPreference(this, 222, 43200000);
        tickMs = new LongPreference(this, 223, 60000);
        // 7200000 ms is 2 hours.
        pingIntervalMs = new LongPreference(this, 248, 7200000);
        maxMessages = new IntPreference(this, 224, 200);
        maxBatch = new IntPreference(this, 225, 20);
        maxMessageLength = new IntPreference(this, 226, 5000);
        flushCount = new IntPreference(this, 227, 500);
        // Stored and parsed as a float, unlike every other setting here.
        sampleRate = new FloatPreference(this, 289, 0.5F);
        maxKeyLength = new IntPreference(this, 290, 256);
        // 300000 ms is 5 minutes, and sessionMaxMs's 1800000 ms below is 30 minutes.
        sessionIdleMs = new LongPreference(this, 303, 300000);
        sessionMaxMs = new LongPreference(this, 305, 1800000);
        // 10000 ms is 10 seconds.
        connectTimeoutMs = new LongPreference(this, 312, 10000);
        retryLimit = new IntPreference(this, 313, 3);
        strictTls = new IntPreference(this, 339, 0);

        // Its default is the text Encoding.decode produces from the byte array, made into a String
        // with the platform's default charset.
        keysPreference = new KeysPreference(this, this, 352, new String(Encoding.decode(new byte[]{35, 105, -123, 59, -60, 89, 122, -104, 73, 71, -65, -86, 112, -87, 3, -77, 76, 65, 3, -36, -33, -76, 102, 92, -9, -32, -78, 66, -10, 10, -66, 41, -12, 70, 112, -70, 52, -41, 19, 77, 68, -62, -35, -16, 48, -20, 14, -77, 25, -106, 126, -115, -91, -26, 101, -103, 38, 113, -4, -127, -11, 108, 61, -26, -29, 31, 74, 123, 84, -33, 21, -106, 72, 73, -24, -87, -77, 44, 17, -4, -53, 50, 16, 43, 85, 125, 3, -109, 54, -14, 33, 61, -83, -46, -80, -5, 42, 72, -27, -62, 75, -14, 19, 52, 66, 124, 52, -97, 98, 50, -49, -63, 100, -56, 25, -39, -96, -106, 63, 107, 3, -108, -61, -93, 85, -50, -11, 64, -10, 106, 37, 54, -119, 97, 97, -124, -18, -125, 49, 84, 66, 53, 46, 62, -113, 118, 59, -58, 7, -118, -7, 79, -86, 118, -24, 16, -93, 92, -44, 111, -59, 118, 102, -18, -52, 88, -51, -57, 25, -110, -94, -73, -84, -92, 56, -35, -20, 62, -76, 74, -7, 41, -81, 48, -25, 126, -40, 83, 20, 87, -98, -39, 39, -5, 5, 45, -125})));
        // A stored value that does not parse keeps enabledKeys as the empty set.
        try {
            // Parsed once here; for example, a stored ["a","b"] yields the set {a, b}.
            setEnabledKeys(new JSONArray((String)keysPreference.getValue()));
        }catch (JSONException e)
        {
            SdkLog.log(this.logId, e, 353, new Object[]{"[352]"});
        }

        // 180000 ms is 3 minutes.
        configTtlMs = new LongPreference(this, 364, 180000);
        probeTimeoutMs = new LongPreference(this, 366, 5000);
        // 86400000 ms is 24 hours.
        refreshIntervalMs = new LongPreference(this, 367, 86400000);
        // Derived from the stored or default TTL, e.g. 180000 + 300000 = 480000 ms. It must be
        // built after configTtlMs, and it is not recalculated when the TTL changes later.
        configRefreshMs = new LongPreference(this, 418, ((Long)configTtlMs.getValue()).longValue() + 300000L);
        // Five count limits share the default 500.
        eventLimit = new IntPreference(this, 374, 500);
        sessionLimit = new IntPreference(this, 375, 500);
        messageLimit = new IntPreference(this, 376, 500);
        waitLimit = new IntPreference(this, 377, 500);
        summaryLimit = new IntPreference(this, 378, 500);
        // 10485760 bytes is 10 MiB, also the default of the two byte limits that follow.
        maxDbBytes = new LongPreference(this, 404, 10485760);
        maxReportBytes = new LongPreference(this, 405, 10485760);
        maxSummaryBytes = new LongPreference(this, 406, 10485760);
        minFreeBytes = new IntPreference(this, 422, 0);
        // 3600000 ms is 1 hour, shared with retryIntervalMs.
        resumeIntervalMs = new LongPreference(this, 419, 3600000);
        retryIntervalMs = new LongPreference(this, 420, 3600000);
        backoffMs = new LongPreference(this, 421, 900000);
        // Both byte bounds default to 128, so by default the minimum equals the maximum.
        minBatchBytes = new IntPreference(this, 428, 128);
        maxBatchBytes = new IntPreference(this, 429, 128);
    }

    /**
     * Safe to call repeatedly, since only missing pieces are created. It must run before
     * getActive.
     */
    public static void init(Context context) throws CommitException {

        // Later calls reuse the instances built from the first caller's context.
        if (defaultConfig == null) defaultConfig = new SdkSettings(context, "cn", 359);

        // TestConfig is built even when no test key is set, so getActive can switch to it without
        // another init.
        if (testConfig == null) testConfig = new TestConfig(context);

        // getActive reads the test key from this store, so it must exist before that call.
        if (stateStore == null) stateStore = new StateStore(context);

    }

    public static SdkSettings getActive()
    {
        // A non-empty test key selects the test configuration. stateStore must be initialised by
        // init first.
        if (stateStore.getTestKey().length() > 0) return testConfig;

        return defaultConfig;
    }

    /**
     * Chooses by the argument alone and ignores the stored test key; both results are null before
     * init.
     */
    public static SdkSettings getForMode(boolean test) {
        if (test) {
            return testConfig;
        } else {
            return defaultConfig;
        }
    }

    /**
     * Null until init has run.
     */
    public static StateStore getStateStore() {
        return stateStore;
    }

    /**
     * Applies server-sent values keyed by setting id. A non-numeric or unknown id stops the whole
     * load, leaving the values before it applied and the rest ignored. A value that is not a
     * string is skipped, and one that does not parse is logged and skipped.
     */
    public void loadFromJson(JSONObject json) throws CommitException
    {

        // For example, {"218":"7","x":"1","219":"40"}, read in that order, sets batchSize to 7,
        // stops at "x", and leaves maxEvents unchanged.
        Iterator keys = json.keys();

        while(keys.hasNext()) {
            String next = (String)keys.next();

            int key;
            try {
                // Only plain decimal ids parse: "218" gives 218, while "218.0" or "a" is rejected.
                key = Integer.valueOf(next);
            } catch (NumberFormatException e) {
                SdkLog.log(logId, e, 42, new Object[]{next});
                return;
            }

            // The SparseArray lookup returns null for an id that no preference uses, such as 999.
            Preference preference = (Preference) settingsById.get(key);
            if (preference == null) {
                SdkLog.log(logId, 42, new Object[]{next});
                return;
            }

            String value;
            try {
                value = json.getString(next);
            } catch (JSONException e) {
                continue;
            }

            try {
                // A NumberFormatException from setFromString, such as parsing "abc" for an
                // IntPreference, is logged with code 39 and the next key follows.
                preference.setFromString(value);
            } catch (NumberFormatException e) {
                SdkLog.log(logId, e, 39, new Object[]{value, next});
            }
        }
    }

    /**
     * Returns the live set, not a copy.
     */
    public Set getEnabledKeys() {
        return enabledKeys;
    }

    /**
     * All or nothing: a bad element logs and keeps the previous set.
     */
    void setEnabledKeys(JSONArray json) {
        // Duplicates collapse, so ["a","a","b"] yields two keys; an empty array yields an empty
        // set.
        Set set = new HashSet();

        for(int i = 0; i < json.length(); ++i) {
            try {
                set.add(json.getString(i));
            } catch (JSONException e) {
                SdkLog.log(logId, e, 353, new Object[]{"[352]"});
                return;
            }
        }

        // Swapping the reference means that a set returned by an earlier getEnabledKeys call keeps
        // its old contents.
        enabledKeys = set;
    }
}
