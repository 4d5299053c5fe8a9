/*
 * Callback through which product activity data reaches the app; with a single method it can be
 * written as a lambda.
 */
package com.weldevex.engine;

import org.json.JSONObject;

public interface DYProductActivityDataListener {
    /**
     * The server's answer, or null when nothing could be asked or the request failed.
     */
    void onProductActivityDataResults(JSONObject results);
}
