/*
 * Static key-value store for scripts: names and values become text through String.valueOf, and the
 * storage argument picks where they go. A storage whose text contains "session" in any case uses
 * the in-process map under its own lock. Anything else, null included, goes to the private
 * preferences file "DYJSStorage", opened through DYEngine's context. The options arguments are
 * accepted and ignored.
 */
package com.weldevex.dyjshandler;

import android.content.Context;
import android.content.SharedPreferences;

import com.weldevex.engine.DYEngine;

import java.util.HashMap;

/**
 * Storage the scripts reach as DY.StorageUtils and DYO.StorageUtils. "sessionStorage" lives in
 * memory for this process; any other storage (local storage, cookies) is kept in preferences.
 * forceCookies(true) keeps session values too.
 */
public class DYJSStorageUtils {

    private static final String FILE = "DYJSStorage";
    private static final HashMap<String, String> sSession = new HashMap<>();
    private static boolean sForceCookies = false;

    private static SharedPreferences prefs() {
        return DYEngine.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    private static boolean inSession(Object storage) {
        // The force flag is checked first: while it is set, get and remove also use preferences,
        // so session values written earlier cannot be seen.
        return !sForceCookies && storage != null && String.valueOf(storage).toLowerCase().contains("session");
    }

    public static String get(Object name, Object storage, Object options) {
        String key = String.valueOf(name);
        if (inSession(storage)) {
            synchronized (sSession) {
                return sSession.get(key);
            }
        }
        // A key that is absent gives null from either backend.
        return prefs().getString(key, null);
    }

    public static void set(Object name, Object value, Object storage, Object options) {
        set(name, value, storage);
    }

    public static void set(Object name, Object value, Object storage) {
        String key = String.valueOf(name);
        // A null value is stored as null: the map keeps a null entry, and putString with null
        // removes the preference key.
        String str = value == null ? null : String.valueOf(value);
        if (inSession(storage)) {
            synchronized (sSession) {
                sSession.put(key, str);
            }
        } else {
            // apply writes in the background, whereas clearData uses commit so that its boolean
            // can say whether the write succeeded.
            prefs().edit().putString(key, str).apply();
        }
    }

    public static void remove(Object name, Object storage, Object options) {
        String key = String.valueOf(name);
        if (inSession(storage)) {
            synchronized (sSession) {
                sSession.remove(key);
            }
        } else {
            prefs().edit().remove(key).apply();
        }
    }

    public static void forceCookies(boolean force) {
        sForceCookies = force;
    }

    public static boolean clearData() {
        synchronized (sSession) {
            sSession.clear();
        }
        // The result reflects only the preferences commit; the session map is always emptied.
        return prefs().edit().clear().commit();
    }
}
