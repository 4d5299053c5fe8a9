/*
 * Reads jackpot settings from the "jackpot" object of a config tree into fields, JackpotLevel
 * objects keyed by id, and a nested TickersConfig. setup may run repeatedly: each scalar key falls
 * back to the field's current value, levels are added or replaced by id but never removed, and
 * tickers is updated in place. Callers read results through getters and map a win level back to
 * its level with winLevelToJackpot.
 */
package com.bralevo.ngm.games.common4.jackpot.model.config;

import com.bralevo.jmnode.JMHelper;
import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.utils.Configurable;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

public class JackpotConfig implements Configurable<JMObject<JMNode>> {

    private String code;
    private boolean demoEnabled;
    private int updateInterval;
    /**
     * Delay before auto selection of jackpot and showing of its animation
     */
    private int autoSelectDelay;
    /**
     * Interval between selection of jackpots and also between
     * animations of its levels
     */
    private int autoSelectInterval = 1000;
    /**
     * Whether it's needed to listen to native timer
     */
    private boolean nativeTimer;

    private String unavailableMessage;
    private String sceneId;
    private boolean asOverlay;

    private String loadingSceneId;
    private String unloadingSceneId;

    /**
     * LinkedHashMap keeps levels in insertion order, which decides which level winLevelToJackpot
     * finds first.
     */
    private Map<String, JackpotLevel> levels = new LinkedHashMap<String, JackpotLevel>();

    private TickersConfig tickers = new TickersConfig();

    @Override
    public void setup(JMObject<JMNode> config) {
        // Without a "jackpot" object nothing changes, so a fresh instance keeps autoSelectInterval
        // 1000 and zero, false or null elsewhere.
        if (!JMHelper.isObject(config.get("jackpot"))) {
            return;
        }

        JMObject<JMNode> jackpotConfig = (JMObject<JMNode>) config.get("jackpot");

        // Each read uses the current value as its default, so a missing key keeps what an earlier
        // setup or setter left; e.g. without "auto-select-interval" the interval stays 1000.
        setCode(jackpotConfig.getString("code", getCode()));
        setDemoEnabled(jackpotConfig.getBoolean("demo-enabled", isDemoEnabled()));
        setUpdateInterval(jackpotConfig.getInt("update-interval", getUpdateInterval()));
        setAutoSelectDelay(jackpotConfig.getInt("auto-select-delay", getAutoSelectDelay()));
        setAutoSelectInterval(jackpotConfig.getInt("auto-select-interval", getAutoSelectInterval()));
        setNativeTimer(jackpotConfig.getBoolean("native-timer", isNativeTimer()));
        setUnavailableMessage(jackpotConfig.getString("unavailable-message", getUnavailableMessage()));
        setSceneId(jackpotConfig.getString("scene-id", getSceneId()));
        setAsOverlay(jackpotConfig.getBoolean("as-overlay", isAsOverlay()));
        setLoadingSceneId(jackpotConfig.getString("loading-scene-id", getLoadingSceneId()));
        setUnloadingSceneId(jackpotConfig.getString("unloading-scene-id", getUnloadingSceneId()));

        /* Jackpot levels setup */
        if (JMHelper.isObject(jackpotConfig.get("levels"))) {
            JMObject<JMNode> levelsObj = (JMObject<JMNode>) jackpotConfig.get("levels");
            JMObject<JMNode> levelConf;
            JackpotLevel levelData;
            for (String levelId : levelsObj.fields()) {
                // Entries whose value is not an object are skipped without notice.
                if (JMHelper.isObject(levelsObj.get(levelId))) {
                    levelConf = (JMObject<JMNode>) levelsObj.get(levelId);
                    levelData = new JackpotLevel();
                    // The id comes from the map key and is set apart from setup, because
                    // JackpotLevel.setup reads no id.
                    levelData.setId(levelId);
                    levelData.setup(levelConf);
                    // An id seen in an earlier setup is replaced by a fresh JackpotLevel, so its
                    // fields absent from this config return to zero instead of keeping old values.
                    getLevels().put(levelId, levelData);
                }
            }
        }

        /* Tickers config */
        if (jackpotConfig.contains("tickers")) {
            // Runs only when the key exists; flags absent inside it keep the tickers' earlier
            // values.
            tickers.setup(JMHelper.asObject(jackpotConfig.get("tickers")));
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isDemoEnabled() {
        return demoEnabled;
    }

    public void setDemoEnabled(boolean demoEnabled) {
        this.demoEnabled = demoEnabled;
    }

    public int getUpdateInterval() {
        return updateInterval;
    }

    public void setUpdateInterval(int updateInterval) {
        this.updateInterval = updateInterval;
    }

    public int getAutoSelectDelay() {
        return autoSelectDelay;
    }

    public void setAutoSelectDelay(int autoSelectDelay) {
        this.autoSelectDelay = autoSelectDelay;
    }

    public int getAutoSelectInterval() {
        return autoSelectInterval;
    }

    public void setAutoSelectInterval(int autoSelectInterval) {
        this.autoSelectInterval = autoSelectInterval;
    }

    public boolean isNativeTimer() {
        return nativeTimer;
    }

    public void setNativeTimer(boolean nativeTimer) {
        this.nativeTimer = nativeTimer;
    }

    public String getUnavailableMessage() {
        return unavailableMessage;
    }

    public void setUnavailableMessage(String unavailableMessage) {
        this.unavailableMessage = unavailableMessage;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public boolean isAsOverlay() {
        return asOverlay;
    }

    public void setAsOverlay(boolean asOverlay) {
        this.asOverlay = asOverlay;
    }

    public String getLoadingSceneId() {
        return loadingSceneId;
    }

    public void setLoadingSceneId(String loadingSceneId) {
        this.loadingSceneId = loadingSceneId;
    }

    public String getUnloadingSceneId() {
        return unloadingSceneId;
    }

    public void setUnloadingSceneId(String unloadingSceneId) {
        this.unloadingSceneId = unloadingSceneId;
    }

    /**
     * Returns the live map, so changes made by callers affect this config and winLevelToJackpot.
     */
    public Map<String, JackpotLevel> getLevels() {
        return levels;
    }

    public TickersConfig getTickers() {
        return tickers;
    }

    /**
     * Maps win level to jackpot.
     * @param winLevel win level to be mapped to jackpot
     * @return jackpot or null if jackpot wasn't found
     */
    public JackpotLevel winLevelToJackpot(int winLevel) {
        // Scans in insertion order and returns the first match; e.g. with two levels both at win
        // level 2, the one read first wins. A level whose config lacked "win-level" holds 0, so
        // winLevelToJackpot(0) can match it.
        Collection<JackpotLevel> levels = getLevels().values();
        for (JackpotLevel j : levels) {
            if (winLevel == j.getWinLevel()) {
                return j;
            }
        }
        // Callers must handle null when no level has this win level.
        return null;
    }
}
