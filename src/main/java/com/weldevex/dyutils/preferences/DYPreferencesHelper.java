/*
 * Wraps one private SharedPreferences file. The secret and user id use fixed keys, and other
 * values use keys the caller chooses. JSON objects are stored as their text and parsed again on
 * read. Every write uses commit, so it reaches storage before the call returns, and a missing key
 * always reads as null.
 */
package com.weldevex.dyutils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldevex.engine.DYEngine;

import java.util.List;

import org.json.JSONObject;

/**
 * The SDK's own preferences file ("DYPreferences"): secret, user id and small JSON values.
 */
public class DYPreferencesHelper {

    private static final String FILE = "DYPreferences";
    private final SharedPreferences mPrefs;

    public DYPreferencesHelper() {
        // Takes its context from DYEngine; the other constructor is for callers that already hold
        // a context.
        this(DYEngine.getContext());
    }

    public DYPreferencesHelper(Context context) {
        mPrefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public String getSecret() {
        return mPrefs.getString("DYSecret", null);
    }

    public void setSecret(String secret) {
        mPrefs.edit().putString("DYSecret", secret).commit();
    }

    public String getUserId() {
        return mPrefs.getString("DYUserId", null);
    }

    public void setUserId(String userId) {
        mPrefs.edit().putString("DYUserId", userId).commit();
    }

    public String getString(String key) {
        return mPrefs.getString(key, null);
    }

    public void setString(String key, String value) {
        mPrefs.edit().putString(key, value).commit();
    }

    public void saveJsonObject(String key, JSONObject value) {
        // value must not be null, because its toString text is what getJsonObject later parses.
        mPrefs.edit().putString(key, value.toString()).commit();
    }

    public JSONObject getJsonObject(String key) {
        String value = mPrefs.getString(key, null);
        try {
            return value != null ? new JSONObject(value) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void remove(List<String> keys) {
        // All removals share one editor and one commit, so they are applied together; an empty
        // list commits no change.
        SharedPreferences.Editor editor = mPrefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }
}
