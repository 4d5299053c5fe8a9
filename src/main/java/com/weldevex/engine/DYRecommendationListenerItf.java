/*
 * Callback for recommendation results; the widget id comes back with them, so one listener can
 * serve several widgets.
 */
package com.weldevex.engine;

import org.json.JSONArray;

public interface DYRecommendationListenerItf {
    /**
     * The widget's recommended slots, or null when there are none or the request failed.
     */
    void onRecommendationResult(JSONArray slots, String widgetId);
}
