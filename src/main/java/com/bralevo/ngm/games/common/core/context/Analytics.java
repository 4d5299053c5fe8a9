/*
 * Static analytics front with two independent trackers. logEvent and its click, swipe and value
 * shortcuts feed a googleAnalytics tracker, which exists only when init gets an id and is used
 * only once a game prefix is set. The log overloads feed the ptAnalytics tracker and also write
 * each event to the logger. init must run before logging, and setGamePrefix must run after init,
 * because init clears the prefix.
 */
package com.bralevo.ngm.games.common.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

public abstract class Analytics {

    /**
     * Starts true and keeps its last value across init calls that receive no settings.
     */
    private static boolean active = true;
    private static AnalyticsTracker tracker;
    private static AnalyticsTracker ptTracker;
    private static String gamePrefix;

    protected static final Log logger = Logger.getLogger(Analytics.class);

    public static void init(JMObject<JMNode> settings) {
        gamePrefix = null;
        tracker = null;
        if (settings != null) {
            active = settings.getBoolean("active", active);
        }
        if (!active) {
            logger.info("DISABLED");
            return;
        }
        ServiceProvider serviceProvider = Project.getGameClient().getServiceProvider();
        // Without an id the googleAnalytics tracker stays null, which makes every logEvent call
        // return early.
        if (settings != null && settings.contains("id")) {
            tracker = serviceProvider.createAnalyticsTracker("googleAnalytics");
            String accountId = settings.getString("id");
            tracker.startTrack(accountId);
            logger.info("Start track, accountId: " + accountId);
        } else {
            tracker = null;
            logger.info("GoogleAnalytics is disabled");
        }
        ptTracker = serviceProvider.createAnalyticsTracker("ptAnalytics");
        ptTracker.setActive(active);
    }

    public static void setGamePrefix(String prefix) {
        gamePrefix = prefix;
    }

    public static boolean hasGamePrefix() {
        return gamePrefix != null && !gamePrefix.isEmpty();
    }

    public static void logEvent(String group, String action) {
        if (!active || tracker == null) {
            return;
        }
        // A null or empty prefix drops the event with a warning, as happens after init but before
        // setGamePrefix.
        if (!hasGamePrefix()) {
            logger.warn("GamePrefix is not set");
            return;
        }
        if (logger.hasLevel(Log.Level.DEBUG)) {
            logger.debug("Track: " + group + ", action: " + action);
        }
        // With prefix slots and group Spin, a click is sent as event slots_Spin with action
        // Clicked.
        tracker.trackEvent(gamePrefix + "_" + group, action);
    }

    public static void logClick(String group) {
        logEvent(group, "Clicked");
    }

    public static void logSwipe(String group) {
        logEvent(group, "Drag");
    }

    public static void logValue(String group, Object value) {
        logEvent(group, "Value=" + value);
    }

    public static void log(String category, String action) {
        // Uses the current game code as the label, so the user context must be set in GameContext
        // first.
        log(category, action, GameContext.user().getGameData().getGameCode());
    }

    public static void log(String category, String action, float value) {
        log(category, action, GameContext.user().getGameData().getGameCode(), value);
    }

    public static void log(String category, String action, String label) {
        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label);
        }
        // These overloads do not check the active flag; they only need ptTracker to exist.
        if (ptTracker != null) {
            ptTracker.trackEvent(category, action, label);
        }
    }

    public static void log(String category, String action, String label, float value) {
        if (logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label + ", " + value);
        }
        if (ptTracker != null) {
            ptTracker.trackEvent(category, action, label, value);
        }
    }
}
