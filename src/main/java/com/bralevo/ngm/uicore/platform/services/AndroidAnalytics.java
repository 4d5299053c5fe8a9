package com.bralevo.ngm.uicore.platform.services;

/**
 * Stub for Android analytics.
 */
public class AndroidAnalytics {

    /**
     * Does nothing; the value is a long here, not a float as in AnalyticsTracker.
     */
    public void logEvent(String category, String action, String label, long value) {
    }

}
