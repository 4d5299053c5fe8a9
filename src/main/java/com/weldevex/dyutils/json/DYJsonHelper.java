/*
 * Small org.json helpers that give null or partial results instead of exceptions: one parses text
 * into an object, the other merges two objects into a new one.
 */
package com.weldevex.dyutils.json;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class DYJsonHelper {

    /**
     * The text as a JSON object, or null when it is not one.
     */
    public static JSONObject validJsonObject(String text) {
        try {
            return new JSONObject(text);
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }

    /**
     * A new object with the first's keys, then the second's (which win on a clash).
     */
    public static JSONObject mergeJsonObjects(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            // First is copied, then second, so the later puts overwrite the earlier ones: first
            // {a:1,b:2} with second {b:3} gives {a:1,b:3}. A null argument is skipped, so two
            // nulls give an empty object.
            for (JSONObject src : new JSONObject[]{first, second}) {
                if (src == null) {
                    continue;
                }
                Iterator<String> keys = src.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    merged.put(key, src.get(key));
                }
            }
        } catch (JSONException ignored) {
        }
        return merged;
    }
}
