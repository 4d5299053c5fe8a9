/*
 * Holds the whole parsed roulette setup: table layout, game flow, swipe and ball animation
 * settings, wheel numbers, bet types, features, pocket names, coin sizes and several limits. setup
 * hands the raw data to RouletteConfigParser, which fills this object through its setters. Until
 * setup has run, reference fields are null and int fields are 0. The getters return the stored
 * collections themselves, so changes made through them change this configuration.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.jmnode.nodes.JMObject;
import com.bralevo.ngm.games.common4.table.model.config.TableGameConfiguration;
import com.bralevo.ngm.games.common4.table.roulette.model.common.bet.BetType;
import com.bralevo.ngm.games.common4.table.roulette.model.config.table.TableConfig;
import com.bralevo.ngm.games.common4.table.roulette.ui.widget.wheel.BallAnimationConfig;

import java.util.List;
import java.util.Map;

public class RouletteConfig extends TableGameConfiguration {

    /**
     * Keys looked up in featuresMap through isFeatureSupported.
     */
    public static final String KEY_AUTOPLAY = "autoplay";
    public static final String KEY_COVERAGE = "coverage";
    public static final String KEY_HOVER_TABLE = "hover_table";
    public static final String KEY_BOTH_HANDS = "both_hands";
    public static final String KEY_NEIGHBORS = "neighbors";
    public static final String KEY_STATISTICS = "statistics";
    public static final String KEY_BOTTOM_PANEL = "bottom_panel";
    public static final String KEY_LIMITS_PANEL = "limits_panel";
    public static final String KEY_GOLDEN_CHIPS = "golden_chips";
    public static final String KEY_AUTOPLAY_UNTIL_FEATURE = "autoplay_until_feature";
    public static final int AUTOPLAY_UNTIL_FEATURE = -1;

    protected TableConfig tableConfig;
    protected GameFlowConfig gameFlowConfig;
    protected SwipeConfig swipeConfig;
    protected List<Integer> wheelNumbers;
    protected Map<BetType, BetTypeConfig> betTypesMap;
    protected BallAnimationConfig ballAnimationConfig;
    protected Map<String, Boolean> featuresMap;
    protected Map<Integer, String> pocketNamesMap;
    protected List<Long> offlineCoinSizes;
    protected List<Long> supportedCoinSizes;
    protected int onlineSelectedIndex;
    protected int offlineSelectedIndex;
    protected int limitMessageMaxPockets;
    protected Map<String, Object> settingsValuesMap;
    protected int maxHistorySize;
    protected int maxPlacedPocketsAllowed;

    @Override
    public void setup(JMObject<JMNode> data) {
        // Parsing is delegated entirely to the parser, which writes its results back into this
        // instance.
        new RouletteConfigParser(data).parse(this);
    }

    public TableConfig getTableConfig() {
        return tableConfig;
    }

    public void setTableConfig(TableConfig tableConfig) {
        this.tableConfig = tableConfig;
    }

    public GameFlowConfig getGameFlowConfig() {
        return gameFlowConfig;
    }

    public void setGameFlowConfig(GameFlowConfig gameFlowConfig) {
        this.gameFlowConfig = gameFlowConfig;
    }

    public SwipeConfig getSwipeConfig() {
        return swipeConfig;
    }

    public void setSwipeConfig(SwipeConfig swipeConfig) {
        this.swipeConfig = swipeConfig;
    }

    public List<Integer> getWheelNumbers() {
        return wheelNumbers;
    }

    public void setWheelNumbers(List<Integer> wheelNumbers) {
        this.wheelNumbers = wheelNumbers;
    }

    public Map<BetType, BetTypeConfig> getBetTypesMap() {
        return betTypesMap;
    }

    public void setBetTypesMap(Map<BetType, BetTypeConfig> betTypesMap) {
        this.betTypesMap = betTypesMap;
    }

    public BallAnimationConfig getBallAnimationConfig() {
        return ballAnimationConfig;
    }

    public void setBallAnimationConfig(BallAnimationConfig ballAnimationConfig) {
        this.ballAnimationConfig = ballAnimationConfig;
    }

    public Map<String, Boolean> getFeaturesMap() {
        return featuresMap;
    }

    public void setFeaturesMap(Map<String, Boolean> featuresMap) {
        this.featuresMap = featuresMap;
    }

    /**
     * Returns Boolean.FALSE, never null, when the map is absent or has no entry (or a null entry)
     * for the key, so callers can unbox the result directly.
     */
    public Boolean isFeatureSupported(String key) {
        if (featuresMap != null) {
            Boolean isSupported = featuresMap.get(key);
            return isSupported == null ? Boolean.FALSE : isSupported;
        }
        return Boolean.FALSE;
    }

    public Boolean isBothHandsSupported() {
        // Shortcut for the both_hands key; it gets the same false default for missing entries.
        return isFeatureSupported(KEY_BOTH_HANDS);
    }

    /**
     * Silently does nothing when featuresMap is null, so a feature cannot be enabled before the
     * map is set.
     */
    public void setFeatureSupported(String key, Boolean supported) {
        if (featuresMap != null) {
            featuresMap.put(key, supported);
        }
    }

    public void setPocketNamesMap(Map<Integer, String> pocketNamesMap) {
        this.pocketNamesMap = pocketNamesMap;
    }

    public Map<Integer, String> getPocketNamesMap() {
        return pocketNamesMap;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Long> getOfflineCoinSizes() {
        return offlineCoinSizes;
    }

    public void setOfflineCoinSizes(List<Long> offlineCoinSizes) {
        this.offlineCoinSizes = offlineCoinSizes;
    }

    public List<Long> getSupportedCoinSizes() {
        return supportedCoinSizes;
    }

    public void setSupportedCoinSizes(List<Long> supportedCoinSizes) {
        this.supportedCoinSizes = supportedCoinSizes;
    }

    public int getOfflineSelectedIndex() {
        return offlineSelectedIndex;
    }

    public int getOnlineSelectedIndex() {
        return onlineSelectedIndex;
    }

    public void setOfflineSelectedIndex(int offlineSelectedIndex) {
        this.offlineSelectedIndex = offlineSelectedIndex;
    }

    public void setOnlineSelectedIndex(int onlineSelectedIndex) {
        this.onlineSelectedIndex = onlineSelectedIndex;
    }

    public int getLimitMessageMaxPockets() {
        return limitMessageMaxPockets;
    }

    public void setLimitMessageMaxPockets(int limitMessageMaxPockets) {
        this.limitMessageMaxPockets = limitMessageMaxPockets;
    }

    public Map<String, Object> getSettingsValuesMap() {
        return settingsValuesMap;
    }

    public void setSettingsValuesMap(Map<String, Object> settingsValuesMap) {
        this.settingsValuesMap = settingsValuesMap;
    }

    public int getMaxHistorySize() {
        return maxHistorySize;
    }

    public void setMaxHistorySize(int maxHistorySize) {
        this.maxHistorySize = maxHistorySize;
    }

    /**
     * Stays 0 unless the parser or another caller sets it.
     */
    public void setMaxPlacedPocketsAllowed(int value){
        this.maxPlacedPocketsAllowed = value;
    }
    public int getMaxPlacedPocketsAllowed(){
        return this.maxPlacedPocketsAllowed;
    }
}
