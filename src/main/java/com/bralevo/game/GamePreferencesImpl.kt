/*
 * Persists game settings in one private SharedPreferences file. Two maps, game id to window
 * session id and a string key/value store, are each kept as one JSON string under a single key;
 * every change reads the whole map, changes one entry and writes the whole map back. The other
 * values are stored directly: an exit-dialog flag, an interval in seconds and a cheat string.
 */
package com.bralevo.game

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.bralevo.unified.commons.GamePreferences
import org.json.JSONException
import org.json.JSONObject

class GamePreferencesImpl(context: Context) : GamePreferences {
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    companion object {
        // map gameId:windowSessionId
        private const val KEY_PREF_WINDOW_SESSION_ID_MAP = "window_session_id_map"
        // Holds a JSON object of string keys to string values, written with org.json rather than
        // Gson.
        private const val KEY_LOCAL_STORAGE_MAP = "LOCAL_STORAGE_MAP"
        private const val KEY_DO_NOT_SHOW_AGAIN_EXIT_DIALOG = "exit_dialog_key"
        private const val KEY_SELF_EXCLUDE_INTERVAL = "self_exclude_interval"
        private const val KEY_CHEAT = "cheat"
        private const val PREFS_FILE_NAME = "com.bralevo.GamePreferences"
    }

    /**
     * An existing id for gameId is overwritten, and the whole map is written back asynchronously
     * with apply.
     */
    override fun saveWindowSessionId(gameId: String, windowSessionId: String) {
        val windowSessionsMap = getWindowSessionIdMap()
        windowSessionsMap[gameId] = windowSessionId
        val sessionIdJson = gson.toJson(windowSessionsMap)
        prefs.edit().putString(KEY_PREF_WINDOW_SESSION_ID_MAP, sessionIdJson).apply()
    }

    /**
     * Returns a fresh mutable map on each call, empty when nothing is stored; callers change it
     * and write it back themselves.
     */
    private fun getWindowSessionIdMap(): MutableMap<String, String> {
        val sessionMapJson = prefs.getString(KEY_PREF_WINDOW_SESSION_ID_MAP, null)
        val sessionMap: MutableMap<String, String>? = if (sessionMapJson != null) {
            gson.fromJson(sessionMapJson, object : TypeToken<MutableMap<String, String>>() {}.type)
        } else {
            null
        }
        return sessionMap ?: HashMap()
    }

    override fun getWindowSessionIds(): Map<String, String> = getWindowSessionIdMap()

    /**
     * Drops the whole map, so getWindowSessionIds then returns an empty map.
     */
    override fun removeWindowSessionIds() {
        prefs.edit().remove(KEY_PREF_WINDOW_SESSION_ID_MAP).apply()
    }

    /**
     * The map is written back even when gameId was absent, and an emptied map is stored as "{}"
     * rather than removing the key.
     */
    override fun removeWindowSessionId(gameId: String) {
        val windowSessionsMap = getWindowSessionIdMap()
        if (windowSessionsMap.containsKey(gameId)) {
            windowSessionsMap.remove(gameId)
        }
        val sessionIdJson = gson.toJson(windowSessionsMap)
        prefs.edit().putString(KEY_PREF_WINDOW_SESSION_ID_MAP, sessionIdJson).apply()
    }

    /**
     * Example: with {"a":"1"} stored, saving b=2 writes {"a":"1","b":"2"}; unlike the other
     * setters this clears the key and stores the new JSON synchronously with commit.
     */
    override fun saveLocalStorageValue(key: String, value: String) {
        val map = loadAllLocalStorageValuesMap()
        map[key] = value
        val json = JSONObject(map as Map<*, *>).toString()
        val editor = prefs.edit()
        editor.remove(KEY_LOCAL_STORAGE_MAP).commit()
        editor.putString(KEY_LOCAL_STORAGE_MAP, json)
        editor.commit()
    }

    /**
     * On malformed JSON the exception is printed and only the entries read before the failure,
     * possibly none, are returned; getString turns non-string JSON values into their string form.
     */
    private fun loadAllLocalStorageValuesMap(): MutableMap<String, String> {
        val resultMap: MutableMap<String, String> = HashMap()
        val savedMap = prefs.getString(KEY_LOCAL_STORAGE_MAP, JSONObject().toString())
        try {
            val jsonObject = JSONObject(savedMap)
            val iterator = jsonObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                val value = jsonObject.getString(key)
                resultMap[key] = value
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return resultMap
    }

    /**
     * Returns the stored JSON text as is, "{}" when nothing has been saved.
     */
    override fun getLocalStorageValues(): String {
        return prefs.getString(KEY_LOCAL_STORAGE_MAP, JSONObject().toString()) ?: ""
    }

    override fun setNotShowExitDialogAgain(doNotShowExitDialogAgain: Boolean) {
        prefs.edit().putBoolean(KEY_DO_NOT_SHOW_AGAIN_EXIT_DIALOG, doNotShowExitDialogAgain).apply()
    }

    override fun getNotShowExitDialogAgain(): Boolean {
        return prefs.getBoolean(KEY_DO_NOT_SHOW_AGAIN_EXIT_DIALOG, false)
    }

    override fun setSelfExcludeInterval(intervalInSeconds: Int) {
        prefs.edit().putInt(KEY_SELF_EXCLUDE_INTERVAL, intervalInSeconds).apply()
    }

    /**
     * 0 when never set.
     */
    override fun getSelfExcludeInterval(): Int {
        return prefs.getInt(KEY_SELF_EXCLUDE_INTERVAL, 0)
    }

    override fun setCheat(cheat: String) {
        prefs.edit().putString(KEY_CHEAT, cheat).apply()
    }

    override fun getCheat(): String {
        return prefs.getString(KEY_CHEAT, "") ?: ""
    }
}
