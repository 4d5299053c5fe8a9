/*
 * Collects referral events in a static list. onReferral appends and take swaps in a fresh list,
 * both synchronized on the class, so each event is handed out exactly once.
 */
package com.dalrito.sdk.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK-side analytics events, held until the worker stores them in an.db.
 */
public final class Analytics {

    private static List pending = new ArrayList();

    private Analytics() {
    }

    public static synchronized void onReferral(String referrer) {
        try {
            pending.add(new JSONObject().put("referrer", referrer));
        } catch (JSONException e) {
            // The key is never null.
        }
    }

    public static synchronized List take() {
        List taken = pending;
        pending = new ArrayList();
        return taken;
    }
}
