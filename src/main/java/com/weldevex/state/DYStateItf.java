/*
 * Interface other handlers use to read SDK state: init status and data, stored script and data
 * URLs, file modification markers, consent, evaluators and recommendation widgets, plus a few
 * maintenance calls.
 */
package com.weldevex.state;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Read side of the SDK state as the other handlers see it; only DYStateHandler changes the rest.
 */
public interface DYStateItf {
    void setDYNotifChannelRegistered(boolean isRegistered);

    boolean isDYNotifChannelRegistered();

    DYRecommendationHolder getRecommendationWidget(String widgetName);

    String getFileModification(String fileName);

    HashMap<String, String> getDataUrls();

    HashMap<String, String> getScriptUrls();

    int getOptConsent();

    JSONObject getEvaluators();

    void resetLastFileModification();

    void restoreUrlsFromPref();

    DYInitState getInitState();

    JSONObject getInitData();
}
