/*
 * Holds a slot game's parsed configuration as plain mutable fields: reel layout, symbols, paylines
 * and paytable, free-spin rules, bet settings, sound timing flags and nested animation settings.
 * Setters store what they are given without copying or checking, and getters return those same
 * objects, so collections and arrays are shared with whoever set or reads them. Boxed Integer
 * fields stay null until set, which isFreeSpinsSupported and isMoreFreeSpinsSupported read as not
 * configured, while primitive fields read as 0 or false. The only derived results are those
 * support checks, isScattersPayable, WinLevel.getDelay's bounds guard and
 * createReelsRotationConfigurations, which picks a rotation config type from reelsConfig.
 */
package com.bralevo.ngm.games.common.slot.model.config;

import com.bralevo.jmnode.JMNode;
import com.bralevo.ngm.games.common.core.model.config.GameConfiguration;
import com.bralevo.ngm.games.common.slot.model.common.Reel;
import com.bralevo.ngm.games.common.slot.model.common.Symbol;
import com.bralevo.ngm.games.common.slot.model.common.SymbolAnimations;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.IPaytable;
import com.bralevo.ngm.games.common.slot.model.engine.math.payout.OneSymbolPaytable;
import com.bralevo.ngm.games.common4.slot.ui.widgets.winlines.Payline;
import com.bralevo.ngm.uicore.common.IPoint2D;
import com.bralevo.ngm.uicore.common.UnitInsets;
import com.bralevo.ngm.uicore.common.UnitValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SlotGameConfiguration extends GameConfiguration {
	/**
	 * Reels configuration
	 */
	private Integer displayWidth;
	/**
	 * Boxed like displayWidth, so it is null until set and unboxing it earlier throws.
	 */
	private Integer displayHeight;
	/**
	 * One flat int array with no stored dimensions; nothing here checks it against displayWidth or
	 * displayHeight.
	 */
	private int[] reelSymbolsMatrix;
	/**
	 * reels, symbols, payoutSymbols, paylines and linesMap start as empty collections, so reads
	 * before setup see empty data rather than null. features, linesCosts and reelsConfig have no
	 * such default.
	 */
	private Map<String, List<Reel>> reels = new HashMap<String, List<Reel>>();
	/**
	 * Keyed by symbol id; the wild, scatter and bonus ids below are stored apart and are not
	 * checked against these keys.
	 */
	private Map<Integer, Symbol> symbols = new HashMap<Integer, Symbol>();
	/**
	 * Lines configuration
	 */
	private List<Payline> paylines = new ArrayList<Payline>();
	private boolean fixedLines;
	/**
	 * Null until set; isScattersPayable reads scatterPaytable, not this field.
	 */
	private IPaytable paytable;
	/**
	 * The special symbol ids are boxed, so null means the game has no such symbol.
	 */
	private Integer wildSymbolId;
	private Integer scatterSymbolId;
	private Integer bonusSymbolId;
	/**
	 * isScattersPayable is true exactly when this is non-null.
	 */
	private OneSymbolPaytable scatterPaytable;
	/**
	 * Together with scatterSymbolId and freeSpinsCount this decides isFreeSpinsSupported;
	 * freeSpinsMultiplier takes no part in that check.
	 */
	private Integer freeSpinsTrigger;
	private Integer freeSpinsMultiplier;
	private Integer freeSpinsCount;
	/**
	 * Non-null alone makes isMoreFreeSpinsSupported true, even when free spins themselves are not
	 * supported.
	 */
	private Integer moreFreeSpinsCount;
	/**
	 * A primitive flag behind a Boolean setter; passing null to setWavesSupported throws a
	 * NullPointerException on unboxing.
	 */
	private boolean wavesSupported;
	/**
	 * Same rule as wavesSupported: setWavesInFGSupported(null) throws on unboxing.
	 */
	private boolean wavesInFGSupported;
	/**
	 * Kept as the given strings; nothing here parses them.
	 */
	private List<String> wavesWinRanges;
	/**
	 * Primitive, so it reads 0 until set.
	 */
	private int spinHoldDelay;
	/**
	 * Defaults to PAYLINES when the parser sets no other pattern.
	 */
	private MathPattern mathPattern = MathPattern.PAYLINES;
	/**
	 * Defaults to false; only the getter and setter below touch it.
	 */
	private boolean checkOriginalSymbols;
	private boolean combinedSymbolsSupported;
	private InsufficientBalanceBehavior insufficientBalanceBehavior;
	/**
	 * Uses the same enum as insufficientBalanceBehavior but is kept as a separate setting.
	 */
	private InsufficientBalanceBehavior betLimitBehavior;
	/**
	 * Bet values configuration
	 */
	private Integer maxCoinsPerLine;
	private Integer coinsPerLine;
	private Integer selectedLines;
	/**
	 * A double that reads 0.0 until set; nothing here applies it to a bet.
	 */
	private double totalBetMultiplier;
	/**
	 * Null until set; getSpecSymbolCombinations returns the stored map itself.
	 */
	private Map<Integer, Integer> specSymbolCombinations;
	/**
	 * Primitive int, so 0 until set.
	 */
	private int reelStopLine;
	/**
	 * Null until set, unlike reels and symbols, which start empty.
	 */
	private Map<Integer, SymbolAnimations> symbolAnimations;
	/**
	 * Read by createReelsRotationConfigurations; while null, that method always builds the plain
	 * ReelsRotationConfig.
	 */
	private ReelsConfiguration reelsConfig;
	/**
	 * Starts as an empty HashMap, so it reads non-null until a setter passes null.
	 */
	private Map<String, ReelsRotationConfig> reelsRotationConfigurations = new HashMap<String, ReelsRotationConfig>();
	/**
	 * Null until set, so callers must set it before reading nested animation values through it.
	 */
	private Animations animationsConfig;
	/**
	 * Null until set; the enum has no default here.
	 */
	private BetControlsExpanded betControlsExpanded;
	private boolean coinSizeSupported;
	private boolean betMaxSupported;
	private boolean coinsMultiplierSupported;
	private boolean serverCoinsPerLineSupported;
	private boolean balanceAlwaysOnTop;
	private boolean hideAnimatedSymbols;
	private boolean syncReelsSpinSound;
	private boolean scheduleReelStopSounds;
	/**
	 * Primitive int, so 0 until set.
	 */
	private int reelStopSoundsOffset;
	/**
	 * Defaults to NORMAL, the first of NORMAL, REVERSE and BIDIRECTIONAL.
	 */
	private WinCalculatorBehavior winCalculatorBehavior = WinCalculatorBehavior.NORMAL;

	/**
	 * @return the specSymbolCombinations
	 */
	public Map<Integer, Integer> getSpecSymbolCombinations() {
		// Returns the stored map itself, or null when it was never set.
		return specSymbolCombinations;
	}

	/**
	 * @param specSymbolCombinations the specSymbolCombinations to set
	 */
	public void setSpecSymbolCombinations(Map<Integer, Integer> specSymbolCombinations) {
		// Keeps the caller's map, so later changes the caller makes show here.
		this.specSymbolCombinations = specSymbolCombinations;
	}

	public Map<Integer, SymbolAnimations> getSymbolAnimations() {
		// Returns null until setSymbolAnimations is called.
		return symbolAnimations;
	}

	public void setSymbolAnimations(Map<Integer, SymbolAnimations> symbolAnimations) {
		this.symbolAnimations = symbolAnimations;
	}

	public MathPattern getMathPattern() {
		// Returns PAYLINES until set, and null after setMathPattern(null), since the setter does
		// not guard it.
		return mathPattern;
	}

	public void setMathPattern(MathPattern mathPattern) {
		// Any value, null included, replaces the default.
		this.mathPattern = mathPattern;
	}

	public WinCalculatorBehavior getWinCalculatorBehavior() {
		// Returns NORMAL until set, and null if null is set.
		return winCalculatorBehavior;
	}

	public void setWinCalculatorBehavior(WinCalculatorBehavior winCalculatorBehavior) {
		// Overwrites the NORMAL default with whatever is given, null included.
		this.winCalculatorBehavior = winCalculatorBehavior;
	}

	/**
	 * @return the wildSymbolId
	 */
	public Integer getWildSymbolId() {
		// Null means no wild symbol is configured.
		return wildSymbolId;
	}

	/**
	 * @param wildSymbolId the wildSymbolId to set
	 */
	public void setWildSymbolId(Integer wildSymbolId) {
		this.wildSymbolId = wildSymbolId;
	}

	/**
	 * Null makes isFreeSpinsSupported false.
	 */
	public Integer getScatterSymbolId() {
		return scatterSymbolId;
	}

	public void setScatterSymbolId(Integer scatterSymbolId) {
		this.scatterSymbolId = scatterSymbolId;
	}

	public Integer getBonusSymbolId() {
		return bonusSymbolId;
	}

	public void setBonusSymbolId(Integer bonusSymbolId) {
		this.bonusSymbolId = bonusSymbolId;
	}

	/**
	 * Returns null when no scatter paytable was set.
	 */
	public OneSymbolPaytable getScatterPaytable() {
		return scatterPaytable;
	}

	/**
	 * Setting null turns isScattersPayable false.
	 */
	public void setScatterPaytable(OneSymbolPaytable scatterPaytable) {
		this.scatterPaytable = scatterPaytable;
	}

	/**
	 * Scatters pay when the paytable has a "scatter" section and a scatter symbol is set.
	 */
	public boolean isScattersPayable() {
		// Reads only scatterPaytable; scatterSymbolId is not looked at here.
		return scatterPaytable != null;
	}

	public Integer getFreeSpinsTrigger() {
		// Null makes isFreeSpinsSupported false.
		return freeSpinsTrigger;
	}

	public void setFreeSpinsTrigger(Integer freeSpinsTrigger) {
		this.freeSpinsTrigger = freeSpinsTrigger;
	}

	public Integer getFreeSpinsMultiplier() {
		// Null until set, and free spins can count as supported while it is still null.
		return freeSpinsMultiplier;
	}

	public void setFreeSpinsMultiplier(Integer freeSpinsMultiplier) {
		this.freeSpinsMultiplier = freeSpinsMultiplier;
	}

	public Integer getFreeSpinsCount() {
		// Null makes isFreeSpinsSupported false.
		return freeSpinsCount;
	}

	public void setFreeSpinsCount(Integer freeSpinsCount) {
		this.freeSpinsCount = freeSpinsCount;
	}

	public Integer getMoreFreeSpinsCount() {
		// Null makes isMoreFreeSpinsSupported false.
		return moreFreeSpinsCount;
	}

	public void setMoreFreeSpinsCount(Integer moreFreeSpinsCount) {
		this.moreFreeSpinsCount = moreFreeSpinsCount;
	}

	/**
	 * Free spins need the scatter symbol, the count of scatters that triggers them and the spins
	 * to give, all three set in the config.
	 */
	public boolean isFreeSpinsSupported() {
		// For example, a scatter id of 12, a trigger of 3 and a count of 10 give true; with
		// freeSpinsCount null it gives false though the other two are set.
		return scatterSymbolId != null && freeSpinsTrigger != null && freeSpinsCount != null;
	}

	public boolean isMoreFreeSpinsSupported() {
		// Any non-null value, 0 included, gives true.
		return moreFreeSpinsCount != null;
	}

	public boolean isWavesSupported() {
		// False until set, since the field is a primitive.
		return wavesSupported;
	}

	public void setWavesSupported(Boolean wavesSupported) {
		this.wavesSupported = wavesSupported;
	}

	public boolean isWavesInFGSupported() {
		return wavesInFGSupported;
	}

	public void setWavesInFGSupported(Boolean wavesInFGSupported) {
		this.wavesInFGSupported = wavesInFGSupported;
	}

	public List<String> getWavesWinRanges() {
		// Null until set; the list is returned as stored.
		return wavesWinRanges;
	}

	public void setWavesWinRanges(List<String> wavesWinRanges) {
		// Keeps the caller's list rather than a copy.
		this.wavesWinRanges = wavesWinRanges;
	}

	public int getSpinHoldDelay() {
		// Reads 0 until set.
		return spinHoldDelay;
	}

	public void setSpinHoldDelay(int spinHoldDelay) {
		this.spinHoldDelay = spinHoldDelay;
	}

	/**
	 * @return the displayWidth
	 */
	public Integer getDisplayWidth() {
		// Null until set; callers that unbox it need setup done first.
		return displayWidth;
	}

	/**
	 * @param displayWidth the displayWidth to set
	 */
	public void setDisplayWidth(Integer displayWidth) {
		this.displayWidth = displayWidth;
	}

	/**
	 * @return the displayHeight
	 */
	public Integer getDisplayHeight() {
		return displayHeight;
	}

	/**
	 * @param displayHeight the displayHeight to set
	 */
	public void setDisplayHeight(Integer displayHeight) {
		this.displayHeight = displayHeight;
	}

	/**
	 * @return the reels
	 */
	public Map<String, List<Reel>> getReels() {
		// Returns the initial empty map until setReels replaces it.
		return reels;
	}

	/**
	 * @param reels the reels to set
	 */
	public void setReels(Map<String, List<Reel>> reels) {
		// Replaces the whole map; passing null makes getReels return null instead of empty.
		this.reels = reels;
	}

	/**
	 * @return the symbols
	 */
	public Map<Integer, Symbol> getSymbols() {
		// Returns the initial empty map until setSymbols replaces it.
		return symbols;
	}

	/**
	 * @param symbols the symbols to set
	 */
	public void setSymbols(Map<Integer, Symbol> symbols) {
		// Replaces the whole map; null here makes getSymbols return null.
		this.symbols = symbols;
	}

	/**
	 * @return the checkOriginalSymbols
	 */
	public boolean isCheckOriginalSymbols() {
		// False until set.
		return checkOriginalSymbols;
	}

	/**
	 * @param checkOriginalSymbols the checkOriginalSymbols to set
	 */
	public void setCheckOriginalSymbols(boolean checkOriginalSymbols) {
		this.checkOriginalSymbols = checkOriginalSymbols;
	}

	/**
	 * @return the combinedSymbolsSupported
	 */
	public boolean isCombinedSymbolsSupported() {
		return combinedSymbolsSupported;
	}

	/**
	 * @param combinedSymbolsSupported the combinedSymbolsSupported to set
	 */
	public void setCombinedSymbolsSupported(boolean combinedSymbolsSupported) {
		this.combinedSymbolsSupported = combinedSymbolsSupported;
	}

	/**
	 * @return the hideAnimatedSymbols
	 */
	public boolean isHideAnimatedSymbols() {
		return hideAnimatedSymbols;
	}

	/**
	 * @param hideAnimatedSymbols the hideAnimatedSymbols to set
	 */
	public void setHideAnimatedSymbols(boolean hideAnimatedSymbols) {
		this.hideAnimatedSymbols = hideAnimatedSymbols;
	}

	/**
	 * @return the reelStopLine
	 */
	public int getReelStopLine() {
		// Reads 0 until set.
		return reelStopLine;
	}

	/**
	 * @param reelStopLine the reelStopLine to set
	 */
	public void setReelStopLine(int reelStopLine) {
		this.reelStopLine = reelStopLine;
	}

	/**
	 * @return the reelSymbolsMatrix
	 */
	public int[] getReelSymbolsMatrix() {
		// Returns the stored array itself, so changes a caller makes to it are seen by every other
		// reader.
		return reelSymbolsMatrix;
	}

	/**
	 * @param reelSymbolsMatrix the reelSymbolsMatrix to set
	 */
	public void setReelSymbolsMatrix(int[] reelSymbolsMatrix) {
		// Keeps the caller's array, so the caller's later edits change this config.
		this.reelSymbolsMatrix = reelSymbolsMatrix;
	}

	public InsufficientBalanceBehavior getInsufficientBalanceBehavior() {
		// Null until set; no default behavior is chosen here.
		return insufficientBalanceBehavior;
	}

	public void setInsufficientBalanceBehavior(InsufficientBalanceBehavior insufficientBalanceBehavior) {
		this.insufficientBalanceBehavior = insufficientBalanceBehavior;
	}

	public InsufficientBalanceBehavior getBetLimitBehavior() {
		// Null until set, independent of insufficientBalanceBehavior.
		return betLimitBehavior;
	}

	public void setBetLimitBehavior(InsufficientBalanceBehavior betLimitBehavior) {
		this.betLimitBehavior = betLimitBehavior;
	}

	/**
	 * @return the maxCoinsPerLine
	 */
	public Integer getMaxCoinsPerLine() {
		// Null until set.
		return maxCoinsPerLine;
	}

	/**
	 * @param maxCoinsPerLine the maxCoinsPerLine to set
	 */
	public void setMaxCoinsPerLine(Integer maxCoinsPerLine) {
		this.maxCoinsPerLine = maxCoinsPerLine;
	}

	/**
	 * @return the coinsPerLine
	 */
	public Integer getCoinsPerLine() {
		// Null until set; maxCoinsPerLine is not checked against it.
		return coinsPerLine;
	}

	/**
	 * @param coinsPerLine the coinsPerLine to set
	 */
	public void setCoinsPerLine(Integer coinsPerLine) {
		this.coinsPerLine = coinsPerLine;
	}

	/**
	 * @return the selectedLines
	 */
	public Integer getSelectedLines() {
		// Null until set.
		return selectedLines;
	}

	/**
	 * @param selectedLines the lines to set
	 */
	public void setSelectedLines(Integer selectedLines) {
		this.selectedLines = selectedLines;
	}

	/**
	 * @return the totalBetMultiplier
	 */
	public double getTotalBetMultiplier() {
		// Reads 0.0 until set.
		return totalBetMultiplier;
	}

	/**
	 * @param totalBetMultiplier the totalBetMultiplier to set
	 */
	public void setTotalBetMultiplier(double totalBetMultiplier) {
		this.totalBetMultiplier = totalBetMultiplier;
	}

	/**
	 * @return the coinsMultiplierSupported
	 */
	public boolean isCoinsMultiplierSupported() {
		// False until set.
		return coinsMultiplierSupported;
	}

	/**
	 * @param coinsMultiplierSupported the coinsMultiplierSupported to set
	 */
	public void setCoinsMultiplierSupported(boolean coinsMultiplierSupported) {
		this.coinsMultiplierSupported = coinsMultiplierSupported;
	}

	public boolean isServerCoinsPerLineSupported() {
		// False until set.
		return serverCoinsPerLineSupported;
	}

	public void setServerCoinsPerLineSupported(boolean serverCoinsPerLineSupported) {
		this.serverCoinsPerLineSupported = serverCoinsPerLineSupported;
	}

	/**
	 * @return the coinSizeSupported
	 */
	public boolean isCoinSizeSupported() {
		return coinSizeSupported;
	}

	/**
	 * @param coinSizeSupported the coinSizeSupported to set
	 */
	public void setCoinSizeSupported(boolean coinSizeSupported) {
		this.coinSizeSupported = coinSizeSupported;
	}

	/**
	 * @return the betMaxSupported
	 */
	public boolean isBetMaxSupported() {
		return betMaxSupported;
	}

	/**
	 * @param betMaxSupported the betMaxSupported to set
	 */
	public void setBetMaxSupported(boolean betMaxSupported) {
		this.betMaxSupported = betMaxSupported;
	}

	/**
	 * @return the balanceAlwaysOnTop
	 */
	public boolean isBalanceAlwaysOnTop() {
		return balanceAlwaysOnTop;
	}

	/**
	 * @param balanceAlwaysOnTop the balanceAlwaysOnTop to set
	 */
	public void setBalanceAlwaysOnTop(boolean balanceAlwaysOnTop) {
		this.balanceAlwaysOnTop = balanceAlwaysOnTop;
	}

	/**
	 * @return the paylines
	 */
	public List<Payline> getPaylines() {
		// Returns the initial empty list until setPaylines replaces it.
		return paylines;
	}

	/**
	 * @param paylines the paylines to set
	 */
	public void setPaylines(List<Payline> paylines) {
		// Replaces the whole list; null here makes getPaylines return null.
		this.paylines = paylines;
	}

	/**
	 * @return the paytable
	 */
	public IPaytable getPaytable() {
		// Null until set; no default paytable is built here.
		return paytable;
	}

	/**
	 * @param paytable the paytable to set
	 */
	public void setPaytable(IPaytable paytable) {
		this.paytable = paytable;
	}

	/**
	 * @return the fixedLines
	 */
	public boolean isFixedLines() {
		// False until set.
		return fixedLines;
	}

	/**
	 * @param fixedLines the fixedLines to set
	 */
	public void setFixedLines(boolean fixedLines) {
		this.fixedLines = fixedLines;
	}

	/**
	 * @return the reelsConfig
	 */
	public ReelsConfiguration getReelsConfig() {
		// Null until set, and createReelsRotationConfigurations treats null as a non-cascade reel
		// set.
		return reelsConfig;
	}

	/**
	 * @param reelsConfig the reelsConfig to set
	 */
	public void setReelsConfig(ReelsConfiguration reelsConfig) {
		this.reelsConfig = reelsConfig;
	}

	public Map<String, ReelsRotationConfig> getReelsRotationConfigurations() {
		// Returns the initial empty map, or whatever map was last set.
		return reelsRotationConfigurations;
	}

	public void setReelsRotationConfigurations(Map<String, ReelsRotationConfig> reelsRotationConfigurations) {
		// Replaces the map; createReelsRotationConfigurations never adds to it.
		this.reelsRotationConfigurations = reelsRotationConfigurations;
	}

	/**
	 * Builds a new rotation config on every call; it is not stored in reelsRotationConfigurations.
	 * Only CASCADE reels get a cascade variant, and of those, RANDOM animation mode gets the
	 * random one.
	 */
	public ReelsRotationConfig createReelsRotationConfigurations() {
		// Every branch assigns result, so the method never returns null.
		ReelsRotationConfig result;
		// A null reelsConfig, or any type other than CASCADE, falls through to the plain
		// ReelsRotationConfig, so setup must finish before this method can return a cascade
		// variant.
		if (reelsConfig != null && reelsConfig.getType() == ReelsConfiguration.ReelsType.CASCADE) {
			// The animation mode is read only for CASCADE reels; for other reel types it has no
			// effect on the result.
			if (reelsConfig.getAnimationMode() == ReelsConfiguration.ReelsAnimationMode.RANDOM) {
				result = new RandomReelsRotationConfig();
			} else {
				result = new CascadeReelsRotationConfig();
			}
		} else {
			result = new ReelsRotationConfig();
		}
		return result;
	}

	/**
	 * @return the animationsConfig
	 */
	public Animations getAnimationsConfig() {
		// Null until set.
		return animationsConfig;
	}

	/**
	 * @param animationsConfig the animationsConfig to set
	 */
	public void setAnimationsConfig(Animations animationsConfig) {
		this.animationsConfig = animationsConfig;
	}

	public BetControlsExpanded getBetControlsExpanded() {
		// Null until set.
		return betControlsExpanded;
	}

	public void setBetControlsExpanded(BetControlsExpanded betControlsExpanded) {
		this.betControlsExpanded = betControlsExpanded;
	}

	/**
	 * One win level's display settings: a scale point, a pause and per-step delays.
	 */
	public static class WinLevel {
		private IPoint2D scale;
		private int pause;
		/**
		 * May stay null; getDelay returns 0 for every index in that case.
		 */
		private int[] delays;

		public IPoint2D getScale() {
			return scale;
		}

		public void setScale(IPoint2D scale) {
			this.scale = scale;
		}

		/**
		 * Reads 0 until set.
		 */
		public int getPause() {
			return pause;
		}

		public void setPause(int pause) {
			this.pause = pause;
		}

		public int getDelay(int index) {
			// Any index out of range, and a null delays array, give 0 rather than throwing. For
			// example, with delays {100, 200}, index 1 gives 200 and index 2 gives 0.
			return delays == null || index < 0 || index >= delays.length ? 0 : delays[index];
		}

		public int[] getDelays() {
			// Returns the array itself, possibly null; getDelay is the bounds-checked read.
			return delays;
		}

		public void setDelays(int[] delays) {
			// Keeps the caller's array, so later edits by the caller change what getDelay returns.
			this.delays = delays;
		}
	}

	/**
	 * Nested animation and timing settings; each int reads 0, each boolean false and each object
	 * null until set.
	 */
	public static class Animations {
		private boolean animateAllSymbols;
		private boolean matchToggleDurToWinSound;
		private boolean animateLockedReels;
		private boolean symbolFrameDisabled;
		/**
		 * Null until set.
		 */
		private UnitValue bigWinPosition;
		/**
		 * Reads 0 until set.
		 */
		private int bigWinLevel;
		private int winShowDuration;
		private int winHideDuration;
		private int winPanelPause;
		private int lineToggleInFG;
		private int allLinesDuration;
		private int lineToggleDuration;
		private int fastLineToggleDuration;
		private int turboLinesPause;
		private int outroScreenDelay;
		private int winAnimationDelay;
		private int fiveOfAKindPause;
		private int winLabelPosition;
		private int betControlsDuration;
		private int autoplayDuration;
		private int defaultSlideDuration;
		/**
		 * Boxed, so null can stand for no color set, apart from any int value.
		 */
		private Integer reelsOverlayColor;
		/**
		 * Null until set.
		 */
		private SymbolFrame symbolFrame;
		/**
		 * Null until set, unlike the outer lists, which start empty.
		 */
		private List<WinLevel> winLevels;

		public boolean isAnimateLockedReels() {
			// False until set.
			return animateLockedReels;
		}

		public void setAnimateLockedReels(boolean animateLockedReels) {
			this.animateLockedReels = animateLockedReels;
		}

		public boolean isAnimateAllSymbols() {
			return animateAllSymbols;
		}

		public void setAnimateAllSymbols(boolean animateAllSymbols) {
			this.animateAllSymbols = animateAllSymbols;
		}

		public SymbolFrame getSymbolFrame() {
			// Null until set, whatever symbolFrameDisabled holds.
			return symbolFrame;
		}

		public void setSymbolFrame(SymbolFrame symbolFrame) {
			this.symbolFrame = symbolFrame;
		}

		public boolean isSymbolFrameDisabled() {
			// Stored apart from symbolFrame; setting it does not clear the frame.
			return symbolFrameDisabled;
		}

		public void setSymbolFrameDisabled(boolean symbolFrameDisabled) {
			this.symbolFrameDisabled = symbolFrameDisabled;
		}

		public Integer getReelsOverlayColor() {
			// Null when no color was set.
			return reelsOverlayColor;
		}

		public void setReelsOverlayColor(Integer reelsOverlayColor) {
			this.reelsOverlayColor = reelsOverlayColor;
		}

		/**
		 * @return the allLinesDuration
		 */
		public int getAllLinesDuration() {
			// Reads 0 until set.
			return allLinesDuration;
		}

		/**
		 * @param allLinesDuration the allLinesDuration to set
		 */
		public void setAllLinesDuration(int allLinesDuration) {
			this.allLinesDuration = allLinesDuration;
		}

		/**
		 * @return the lineToggleDuration
		 */
		public int getLineToggleDuration() {
			// Reads 0 until set.
			return lineToggleDuration;
		}

		/**
		 * @param lineToggleDuration the lineToggleDuration to set
		 */
		public void setLineToggleDuration(int lineToggleDuration) {
			this.lineToggleDuration = lineToggleDuration;
		}

		/**
		 * @return the fastLineToggleDuration
		 */
		public int getFastLineToggleDuration() {
			// Stored apart from lineToggleDuration; each reads 0 until set.
			return fastLineToggleDuration;
		}

		/**
		 * @param fastLineToggleDuration the fastLineToggleDuration to set
		 */
		public void setFastLineToggleDuration(int fastLineToggleDuration) {
			this.fastLineToggleDuration = fastLineToggleDuration;
		}

		/**
		 * @return the winAnimationDelay
		 */
		public int getWinAnimationDelay() {
			// Reads 0 until set.
			return winAnimationDelay;
		}

		/**
		 * @param winAnimationDelay the winAnimationDelay to set
		 */
		public void setWinAnimationDelay(int winAnimationDelay) {
			this.winAnimationDelay = winAnimationDelay;
		}

		public int getFiveOfAKindPause() {
			return fiveOfAKindPause;
		}

		public void setFiveOfAKindPause(int fiveOfAKindPause) {
			this.fiveOfAKindPause = fiveOfAKindPause;
		}

		public int getTurboLinesPause() {
			return turboLinesPause;
		}

		public void setTurboLinesPause(int turboLinesPause) {
			this.turboLinesPause = turboLinesPause;
		}

		public int getOutroScreenDelay() {
			return outroScreenDelay;
		}

		public void setOutroScreenDelay(int outroScreenDelay) {
			this.outroScreenDelay = outroScreenDelay;
		}

		/**
		 * Reads 0 until set.
		 */
		public int getBigWinLevel() {
			return bigWinLevel;
		}

		public void setBigWinLevel(int bigWinLevel) {
			this.bigWinLevel = bigWinLevel;
		}

		public int getBetControlsDuration() {
			return betControlsDuration;
		}

		public void setBetControlsDuration(int betControlsDuration) {
			this.betControlsDuration = betControlsDuration;
		}

		public int getAutoplayDuration() {
			return autoplayDuration;
		}

		public void setAutoplayDuration(int autoplayDuration) {
			this.autoplayDuration = autoplayDuration;
		}

		public int getDefaultSlideDuration() {
			return defaultSlideDuration;
		}

		public void setDefaultSlideDuration(int defaultSlideDuration) {
			this.defaultSlideDuration = defaultSlideDuration;
		}

		/**
		 * @param lineToggleInFG the lineToggleInFG to set
		 */
		public void setLineToggleInFG(int lineToggleInFG) {
			this.lineToggleInFG = lineToggleInFG;
		}

		/**
		 * @return the lineToggleInFG
		 */
		public int getLineToggleInFG() {
			// Reads 0 until set.
			return lineToggleInFG;
		}

		/**
		 * @return the matchToggleDurToWinSound
		 */
		public boolean isMatchToggleDurToWinSound() {
			// False until set.
			return matchToggleDurToWinSound;
		}

		/**
		 * @param matchToggleDurToWinSound the matchToggleDurToWinSound to set
		 */
		public void setMatchToggleDurToWinSound(boolean matchToggleDurToWinSound) {
			this.matchToggleDurToWinSound = matchToggleDurToWinSound;
		}

		public List<WinLevel> getWinLevels() {
			// Returns the stored list, or null.
			return winLevels;
		}

		public void setWinLevels(List<WinLevel> winLevels) {
			// Keeps the caller's list rather than a copy.
			this.winLevels = winLevels;
		}

		public UnitValue getBigWinPosition() {
			// Null until set.
			return bigWinPosition;
		}

		public void setBigWinPosition(UnitValue bigWinPosition) {
			this.bigWinPosition = bigWinPosition;
		}

		/**
		 * @return the winShowDuration
		 */
		public int getWinShowDuration() {
			return winShowDuration;
		}

		/**
		 * @param winShowDuration the winShowDuration to set
		 */
		public void setWinShowDuration(int winShowDuration) {
			this.winShowDuration = winShowDuration;
		}

		/**
		 * @return the winHideDuration
		 */
		public int getWinHideDuration() {
			return winHideDuration;
		}

		/**
		 * @param winHideDuration the winHideDuration to set
		 */
		public void setWinHideDuration(int winHideDuration) {
			this.winHideDuration = winHideDuration;
		}

		/**
		 * @return the winPanelPause
		 */
		public int getWinPanelPause() {
			// Reads 0 until set.
			return winPanelPause;
		}

		/**
		 * @param winPanelPause the winPanelPause to set
		 */
		public void setWinPanelPause(int winPanelPause) {
			this.winPanelPause = winPanelPause;
		}

		public int getWinLabelPosition() {
			// A plain int that reads 0 until set.
			return winLabelPosition;
		}

		public void setWinLabelPosition(int winLabelPosition) {
			this.winLabelPosition = winLabelPosition;
		}

		/**
		 * Frame settings for symbols: optional back and front layer nodes, plus insets.
		 */
		public static class SymbolFrame {
			private JMNode back;
			private JMNode front;
			private UnitInsets insets;
			/**
			 * Starts empty, never null, unless a caller sets null through the setter.
			 */

			public JMNode getBack() {
				// Null until set; isImage reads this and front.
				return back;
			}

			public void setBack(JMNode back) {
				this.back = back;
			}

			public JMNode getFront() {
				return front;
			}

			public void setFront(JMNode front) {
				this.front = front;
			}

			public UnitInsets getInsets() {
				// Null until set; isImage does not read it.
				return insets;
			}

			public void setInsets(UnitInsets insets) {
				this.insets = insets;
			}

			public boolean isImage() {
				// A frame counts as an image when either layer node is present. With neither set,
				// the frame relies on insets or rectangles.
				return back != null || front != null;
			}

		}
	}

	/**
	 * @return the syncReelsSpinSound
	 */
	public boolean isSyncReelsSpinSound() {
		// False until set.
		return syncReelsSpinSound;
	}

	/**
	 * @param reelSpinSoundSync the syncReelsSpinSound to set
	 */
	public void setSyncReelsSpinSound(boolean reelSpinSoundSync) {
		// The setter's parameter name differs from the field's name, but the value goes to
		// syncReelsSpinSound.
		this.syncReelsSpinSound = reelSpinSoundSync;
	}

	public boolean isScheduleReelStopSounds() {
		// False until set.
		return scheduleReelStopSounds;
	}

	public void setScheduleReelStopSounds(boolean scheduleReelStopSounds) {
		this.scheduleReelStopSounds = scheduleReelStopSounds;
	}

	public int getReelStopSoundsOffset() {
		// Reads 0 until set.
		return reelStopSoundsOffset;
	}

	public void setReelStopSoundsOffset(int reelsStopSoundsOffset) {
		// The parameter is named reelsStopSoundsOffset while the field is reelStopSoundsOffset;
		// both refer to the same value.
		this.reelStopSoundsOffset = reelsStopSoundsOffset;
	}

	/**
	 * Order of the constants matters to any code that relies on ordinal values; NORMAL stays first
	 * because it is the default.
	 */
	public enum WinCalculatorBehavior {NORMAL, REVERSE, BIDIRECTIONAL}

	/**
	 * The field betControlsExpanded starts null, so none of these applies until one is set.
	 */
	public enum BetControlsExpanded {ALWAYS, FIRST_LOAD, NEVER}

	/**
	 * Also used as the type of betLimitBehavior, so a new constant affects both settings.
	 */
	public enum InsufficientBalanceBehavior {SPIN, BET_INCREASE, BET_CHANGE, SERVER_MANAGED}

	/**
	 * PAYLINES is the value mathPattern starts with.
	 */
	public enum MathPattern {PAYLINES, ALL_WAYS, CASCADING}

}
