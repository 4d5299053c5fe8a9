package com.bralevo.ngm.games.common4.slot.model.common;

import com.bralevo.ngm.games.common4.slot.model.IDisplay;
import com.bralevo.ngm.games.common4.slot.model.config.SymbolAnticipationConfig;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface IAnticipation {

	List<SymbolAnticipationConfig> getConfig();
	SymbolAnticipationConfig getConfigById(int symbolId);

	Slot[] getReelSlots(int reelIndex);

	int getReelsCount();
	int getReelIndex(Slot slot);
	int getReelIndex(int reelsSequenceIndex);
	int getReelSeqIndex(int reelIndex);
	/**
	 * Steps from currentReelIndex to the next reel to consider, skipping reels in lockedReels.
	 */
	int getNextReelIndex(int currentReelIndex, Collection<Integer> lockedReels);

	void calculate(IDisplay display, List<List<Integer>> reelStopOrder);
	void calculate(IDisplay display, IBet bet);

	Map<Integer, boolean[]> getAnticipations();

	boolean isAvailable();

	boolean isFeaturePossible(int featureSymbolId, int minCount);
	boolean isFeaturePossible(Slot slot);

	/**
	 * One flag per reel, true where anticipation applies.
	 */
	boolean[] getReelsAnticipation();
	boolean[] getReelsAnticipation(int symbolId);

	int getAnticipationSymbolId(int reelId);

	boolean isReelHasAnticipation(int reelId);
	boolean isReelHasAnticipation(int symbolId, int reelId);

	// returns true if reelId anticipation is started
	boolean isAnticipationStarted(int reelId);

	// returns true if reelId anticipation is started with Locked reels
	boolean isAnticipationStarted(int reelId, Collection<Integer> reelsLocked);

	// returns true if reelId anticipation (for symbolId) is started with Locked reels
	boolean isAnticipationStarted(int reelId, Collection<Integer> reelsLocked, int symbolId);

	// returns true if reelId anticipation is started with Locked reels
	boolean isAnticipationStarted(boolean[] reelsAnticipation, int reelId, Collection<Integer> reelsLocked);

	// returns true if reelId anticipation is stopped
	boolean isAnticipationStopped(int reelId);

	// returns true if reelId anticipation is stopped with Locked reels
	boolean isAnticipationStopped(int reelId, Collection<Integer> reelsLocked);

	// returns true if reelId anticipation (for symbolId) is stopped with Locked reels
	boolean isAnticipationStopped(int reelId, Collection<Integer> reelsLocked, int symbolId);

	// returns true if reelId anticipation is stopped with Locked reels
	boolean isAnticipationStopped(boolean[] reelsAnticipation, int reelId, Collection<Integer> reelsLocked);

	// is reelId stopped (or stopping)
	boolean isReelStopped(int reelId, int reelStopOrder);

	void cancelAnticipation();

	/**
	 * Locked reels hold still during the spin and are skipped by the stop-order based checks.
	 */
	void setLockedReels(List<Integer> reelsLocked);
	void setReelsStopOrder(List<Integer> stopOrder);

}
