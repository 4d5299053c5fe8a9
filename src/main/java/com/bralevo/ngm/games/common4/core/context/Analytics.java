package com.bralevo.ngm.games.common4.core.context;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.uicore.platform.services.AnalyticsTracker;
import com.bralevo.ngm.uicore.platform.services.ServiceProvider;
import com.bralevo.ngm.uicore.project.Project;
import com.bralevo.utils.log.Log;
import com.bralevo.utils.log.Logger;

/**
 * Static front for a Google Analytics tracker and a PTAnalytics tracker, configured by init.
 */
public abstract class Analytics {

    private static boolean active = true;
    private static String gamePrefix;
    private static AnalyticsTracker tracker, ptTracker;

    protected static final Log logger = Logger.getLogger(Analytics.class);

    /**
     * Initialize google analytics and PTAnalytics trackers with specified config.
     * @param config current analytics configuration
     */
    public static void init(JMObject<JMNode> config) {
        // Clears the prefix and tracker first, so a re-init without "id" leaves Google Analytics
        // off and the prefix must be set again.
        gamePrefix = null;
        tracker = null;

        if(config != null) {
            // The "active" flag persists across calls: once a config turns it off, a later config
            // without "active" keeps it off.
            active = config.getBoolean("active", active);
        }
        // When inactive, ptTracker keeps whatever value an earlier init gave it, so log() may
        // still reach it.
        if(!active) {
            logger.info("DISABLED");
            return;
        }

        ServiceProvider serviceProvider = Project.getGameClient().getServiceProvider();
        // Google Analytics is only created when the config has an "id" account.
        if(config != null && config.contains("id")) {
            tracker = serviceProvider.createAnalyticsTracker("googleAnalytics");
            String accountId = config.getString("id");
            tracker.startTrack(accountId);
            logger.info("Start track, accountId: " + accountId);
        } else {
            tracker = null;
            logger.info("GoogleAnalytics is disabled");
        }

        // PTAnalytics is always created while active, even without a config.
        ptTracker = serviceProvider.createAnalyticsTracker("ptAnalytics");
        ptTracker.setActive(active);
    }

    /**
     * Sets game prefix
     * @param gamePrefix game prefix
     */
    public static void setGamePrefix(String gamePrefix) {
        Analytics.gamePrefix = gamePrefix;
    }

    /**
     * Checks if game prefix has been set
     */
    public static boolean hasGamePrefix() {
        // An empty prefix counts as unset.
        return gamePrefix != null && !gamePrefix.isEmpty();
    }

    /**
     * Logs game_prefix_{trackName} event to Google Analytics.<br/>
     * Uses action "{actionName}"
     * @param trackName name of the track
     * @param actionName name of the action(click/swipe/scroll/etc)
     */
    public static void logEvent(String trackName, String actionName) {
        // Events are dropped silently when inactive or without a Google tracker, and with a
        // warning when no prefix is set.
        if(active && tracker != null) {
            if(!hasGamePrefix()) {
                logger.warn("GamePrefix is not set");
                return;
            }
            if(logger.hasLevel(Log.Level.DEBUG)) {
                logger.debug("Track: " + trackName + ", action: " + actionName);
            }
            // For prefix "slots" and track "spin" the event name is "slots_spin".
            tracker.trackEvent(gamePrefix + "_" + trackName, actionName);
        }
    }

    /**
     * Logs game_prefix_{trackName} click event.<br/>
     * Uses action "Clicked"
     * @param trackName name of the track
     */
    public static void logClick(String trackName) {
        logEvent(trackName, "Clicked");
    }

    /**
     * Logs game_prefix_{trackName} drag event.<br/>
     * Uses action "Drag"
     * @param trackName name of the track
     */
    public static void logSwipe(String trackName) {
        logEvent(trackName, "Drag");
    }

    /**
     * Logs game_prefix_{trackName} event with value to Google Analytics.<br/>
     * Uses action "Value={value}"
     * @param trackName name of the track
     * @param value value to log, will be added to the action "Value={value}"
     */
    public static void logValue(String trackName, Object value) {
        logEvent(trackName, "Value=" + value);
    }

    /**
     * Logs category, action event to PTAnalytics.<br/>
     * Uses current gameCode as label and NO value.
     * @param category category name
     * @param action action name
     */
    public static void log(String category, String action) {
        // Uses the current game code as label; needs a UserContext to be set.
        log(category, action, GameContext.user().getGameData().getGameCode());
    }

    /**
     * Logs category, action event to PTAnalytics.<br/>
     * Uses current gameCode as label and specified value.
     * @param category category name
     * @param action action name
     * @param value action value
     */
    public static void log(String category, String action, float value) {
        log(category, action, GameContext.user().getGameData().getGameCode(), value);
    }

    /**
     * Logs category, action, label event to PTAnalytics.<br/>
     * Uses NO value.
     * @param category category name
     * @param action action name
     * @param label label name
     */
    public static void log(String category, String action, String label) {
        // PTAnalytics calls skip the active flag and only depend on ptTracker being created.
        if(logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label);
        }
        if(ptTracker != null) {
            ptTracker.trackEvent(category, action, label);
        }
    }

    /**
     * Logs category, action, label, value event to PTAnalytics.
     * @param category category name
     * @param action action name
     * @param label label name
     * @param value value of the event
     */
    public static void log(String category, String action, String label, float value) {
        if(logger.hasLevel(Log.Level.INFO)) {
            logger.info("[PTAnalytics] " + category + ", " + action + ", " + label + ", " + value);
        }
        if(ptTracker != null) {
            ptTracker.trackEvent(category, action, label, value);
        }
    }

}
