/*
 * Mutable holder for regulatory switches that shape autoplay, spin timing, spin stopping, turbo
 * mode, jackpot tickers and free spin closing. Most flags default to false, the number to 0 and
 * the strings and list to null. Turbo mode and jackpot tickers start enabled instead, so a fresh
 * instance allows both until told otherwise.
 */
package com.bralevo.ngm.games.common.core.model;

import java.util.List;

public class Regulations {

    private boolean forbidAutoplayMode;
    private boolean forbidUntilFeature;
    private boolean showConfirmAutoplayDialog;
    /**
     * Null until setAutoplayValues runs, so readers of getAutoplayValues must handle a missing
     * list.
     */
    private List<Integer> autoplayValues;
    /**
     * Starts at 0; the setter stores any int exactly as given.
     */
    private int minSpinDuration;
    private boolean spinStopDisabled;
    private boolean skipMarvelPlayingRound;
    /**
     * Starts true, unlike the other flags, so turbo stays permitted unless a regulation turns it
     * off.
     */
    private boolean turboModeEnabled = true;
    /**
     * Null until setHelpRegulations is called.
     */
    private String helpRegulations;
    /**
     * Also starts true, so tickers count as available by default.
     */
    private boolean jackpotTickersAvailable = true;
    private boolean featureStopsAutoplay;

    /*
     * Default value is false which means that Free Spin Bonus can not be closed until the very end of all Free Spins
     */
    private boolean allowCloseFSB = false;

    public boolean isSkipMarvelPlayingRound() {
        return skipMarvelPlayingRound;
    }

    public boolean isTurboModeEnabled() {
        return turboModeEnabled;
    }

    public void setTurboModeEnabled(boolean turboModeEnabled) {
        this.turboModeEnabled = turboModeEnabled;
    }

    public void setSkipMarvelPlayingRound(boolean skipMarvelPlayingRound) {
        this.skipMarvelPlayingRound = skipMarvelPlayingRound;
    }

    public boolean isForbidAutoplayMode() {
        return forbidAutoplayMode;
    }

    public void setForbidAutoplayMode(boolean forbidAutoplayMode) {
        this.forbidAutoplayMode = forbidAutoplayMode;
    }

    public boolean isForbidUntilFeature() {
        return forbidUntilFeature;
    }

    public void setForbidUntilFeature(boolean forbidUntilFeature) {
        this.forbidUntilFeature = forbidUntilFeature;
    }

    public boolean isShowConfirmAutoplayDialog() {
        return showConfirmAutoplayDialog;
    }

    public void setShowConfirmAutoplayDialog(boolean showConfirmAutoplayDialog) {
        this.showConfirmAutoplayDialog = showConfirmAutoplayDialog;
    }

    public boolean isSpinStopDisabled() {
        return spinStopDisabled;
    }

    public void setSpinStopDisabled(boolean spinStopDisabled) {
        this.spinStopDisabled = spinStopDisabled;
    }

    public int getMinSpinDuration() {
        return minSpinDuration;
    }

    public void setMinSpinDuration(int minSpinDuration) {
        this.minSpinDuration = minSpinDuration;
    }

    /**
     * Stores the given list as it is, without a copy, so the caller's later edits to that list
     * show up through getAutoplayValues.
     */
    public void setAutoplayValues(List<Integer> autoplayValues) {
        this.autoplayValues = autoplayValues;
    }

    /**
     * @return Values for auto-play modes that must be offered to the user
     */
    public List<Integer> getAutoplayValues() {
        return autoplayValues;
    }

    public String getHelpRegulations() {
        return helpRegulations;
    }

    public void setHelpRegulations(String helpRegulations) {
        this.helpRegulations = helpRegulations;
    }

    public boolean isJackpotTickersAvailable() {
        return jackpotTickersAvailable;
    }

    public void setJackpotTickersAvailable(boolean jackpotTickersAvailable) {
        this.jackpotTickersAvailable = jackpotTickersAvailable;
    }

    public boolean isAllowCloseFSB() {
        return allowCloseFSB;
    }

    public void setAllowCloseFSB(boolean allowCloseFSB) {
        this.allowCloseFSB = allowCloseFSB;
    }

    public boolean isFeatureStopsAutoplay() {
        return featureStopsAutoplay;
    }

    public void setFeatureStopsAutoplay(boolean featureStopsAutoplay) {
        this.featureStopsAutoplay = featureStopsAutoplay;
    }
}
