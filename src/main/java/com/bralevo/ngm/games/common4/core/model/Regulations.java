package com.bralevo.ngm.games.common4.core.model;

import java.util.List;

/**
 * Mutable holder of rule values: boolean switches, a minimum spin duration, a list of autoplay
 * values and a help string. Each value is read and written through a getter and setter, with no
 * checks and no rules linking one field to another. Five flags start true and the rest start
 * false, zero or null, so a caller only needs to set values that differ from these defaults.
 */
public class Regulations {

	/**
	 * False by default, like every flag declared before turboModeEnabled.
	 */
	private boolean featureStopsAutoplay;

	private boolean skipMarvelPlayingRound;

	/**
	 * Set independently of forbidUntilFeature; this class does not keep the two consistent.
	 */
	private boolean forbidAutoplayMode;

	private boolean forbidUntilFeature;

	private boolean showConfirmAutoplayDialog;

    /**
     * False until set, so a fresh instance reports that stopping a spin is not disabled.
     */
    private boolean spinStopDisabled;

    /**
     * Zero until setMinSpinDuration is called; this class defines no unit or range for it.
     */
    private int minSpinDuration;

    /**
     * Null until set. setAutoplayValues stores the caller's list reference and the getter returns
     * that same list, so changes to it are seen through this object.
     */
    private List<Integer> autoplayValues;

    /**
     * This flag and the four after it default to true, unlike the earlier flags, so an
     * unconfigured instance reports true for all five.
     */
    private boolean turboModeEnabled = true;

    private boolean proposeRestartAutoplay = true;

    private boolean skipLineToggle = true;

    private boolean jackpotTickersAvailable = true;

    private boolean allowCloseFSB = true;

	/**
	 * Free-form string that stays null until setHelpRegulations is called.
	 */
	private String helpRegulations;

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

	public void setAutoplayValues(List<Integer> autoplayValues) {
		this.autoplayValues = autoplayValues;
	}

	public List<Integer> getAutoplayValues() {
		return autoplayValues;
	}

	public String getHelpRegulations() {
		return helpRegulations;
	}

	public void setHelpRegulations(String helpRegulations) {
		this.helpRegulations = helpRegulations;
	}

    public boolean isProposeRestartAutoplay() {
        return proposeRestartAutoplay;
    }

    public void setProposeRestartAutoplay(boolean proposeRestartAutoplay) {
        this.proposeRestartAutoplay = proposeRestartAutoplay;
    }

    public boolean isSkipLineToggle() {
        return skipLineToggle;
    }

    public void setSkipLineToggle(boolean skipLineToggle) {
        this.skipLineToggle = skipLineToggle;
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
