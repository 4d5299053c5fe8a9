/*
 * Holds the Sparta settings on top of the slot configuration. SpartaConfigurationParser fills it,
 * and the win animations and panels read values through SpartaGame.config(). Key lists the
 * top-level entry names of the scalar settings, while the tween keys and the total-win sound list
 * come from their own "tween_keys" and "sound" sections.
 */
package com.bralevo.ngm.games.common.sparta.config;

import com.bralevo.ngm.games.common.slot.model.config.SlotGameConfiguration;
import com.bralevo.ngm.uicore.media.Sound;

import java.util.List;

public class SpartaGameConfiguration extends SlotGameConfiguration {

    private String lineSymbolSuffix;
    private String winSymbolSuffix;
    /**
     * Boxed Integer, so it could be null, but the parser always sets it, using 100 when the entry
     * is absent.
     */
    private Integer swooshAnimationDelay;
    /**
     * The parser sets every key, each one defaulting to its own key name.
     */
    private SpartaTweenKeys tweenKeys;
    /**
     * Null when sound.total_win_sounds is absent; the total-win animation indexes it by win range
     * minus one, with larger ranges using the last entry.
     */
    private List<Sound> totalWinSounds;
    private boolean splashScreenEnabled;
    private boolean swooshOverlappingEnabled;
    /**
     * The setter's parameter name gives the unit as seconds; the parser default is 0f.
     */
    private float nextLineSwooshStartDelay;
    /**
     * Size of the line-win popup pool; SpartaMultilineWinPanel allocates its three arrays at this
     * size and writes slot 0, so it must be at least 1.
     */
    private int lineWinPanelPoolCapacity;

    public SpartaTweenKeys getTweenKeys() {
        return tweenKeys;
    }

    public void setTweenKeys(SpartaTweenKeys tweenKeys) {
        this.tweenKeys = tweenKeys;
    }

    public String getWinSymbolSuffix() {
        return winSymbolSuffix;
    }

    public void setWinSymbolSuffix(String winSymbolSuffix) {
        this.winSymbolSuffix = winSymbolSuffix;
    }

    public String getLineSymbolSuffix() {
        return lineSymbolSuffix;
    }

    public void setLineSymbolSuffix(String lineSymbolSuffix) {
        this.lineSymbolSuffix = lineSymbolSuffix;
    }

    public Integer getSwooshAnimationDelay() {
        return swooshAnimationDelay;
    }

    public void setSwooshAnimationDelay(Integer swooshAnimationDelay) {
        this.swooshAnimationDelay = swooshAnimationDelay;
    }

    public List<Sound> getTotalWinSounds() {
        return totalWinSounds;
    }

    public void setTotalWinSounds(List<Sound> totalWinSounds) {
        this.totalWinSounds = totalWinSounds;
    }

    public boolean isSplashScreenEnabled() {
        return splashScreenEnabled;
    }

    public void setSplashScreenEnabled(boolean splashScreenEnabled) {
        this.splashScreenEnabled = splashScreenEnabled;
    }

    public boolean isSwooshOverlappingEnabled() {
        return swooshOverlappingEnabled;
    }

    public void setSwooshOverlappingEnabled(boolean swooshOverlappingEnabled) {
        this.swooshOverlappingEnabled = swooshOverlappingEnabled;
    }

    public float getNextLineSwooshStartDelay() {
        return nextLineSwooshStartDelay;
    }

    public void setNextLineSwooshStartDelay(float nextLineSwooshStartDelayInSeconds) {
        this.nextLineSwooshStartDelay = nextLineSwooshStartDelayInSeconds;
    }

    public int getLineWinPanelPoolCapacity() {
        return lineWinPanelPoolCapacity;
    }

    public void setLineWinPanelPoolCapacity(int lineWinPanelPoolCapacity) {
        this.lineWinPanelPoolCapacity = lineWinPanelPoolCapacity;
    }

    /**
     * These strings are passed unchanged as lookup keys to the getters of the top-level config
     * node.
     */
    public interface Key {
        String WIN_SYMBOL_SUFFIX = "symbol.win.suffix";
        String LINE_SYMBOL_SUFFIX = "symbol.line.suffix";
        String SWOOSH_ANIMATION_DELAY = "swoosh_animation.delay";
        String SPLASH_SCREEN_ENABLED = "splash_screen_enabled";
        String ENABLE_SWOOSH_OVERLAPPING = "enable_swoosh_overlapping";
        String NEXT_LINE_SWOOSH_START_DELAY = "next_line_swoosh_start_delay";
        String LINE_WIN_PANEL_POOL_CAPACITY = "line_win_panel.pool_capacity";

    }
}
