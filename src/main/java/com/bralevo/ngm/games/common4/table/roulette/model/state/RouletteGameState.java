/*
 * Holds the mutable roulette session state: the current deal phase, a stack of game modes, cheat
 * inputs for deals, a counter of rounds and a few flags. The mode stack is inherited and gets a
 * regular mode when the object is built. Autoplay or other modes are pushed on top, and the top
 * entry is the current mode. The two removal calls do nothing while only one mode is left. reset
 * restores the phase, the counter, the modes and the cheat data to their starting values. It
 * leaves the restored history, the zero-bet flag and the button lock as they are.
 */
package com.bralevo.ngm.games.common4.table.roulette.model.state;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;
import com.bralevo.ngm.games.common4.table.model.state.TableGameState;
import com.bralevo.ngm.games.common4.table.roulette.model.common.DealResult;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.AutoplayGameMode;
import com.bralevo.ngm.games.common4.table.roulette.model.state.mode.RegularGameMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouletteGameState extends TableGameState {

    /**
     * Cheat values stored by name. The field is final and reset only clears it, so a map obtained
     * from getCustomCheatsMap stays the live one after reset.
     */
    protected final Map<String, Object> customCheatsMap = new HashMap<>();

    protected DealState dealState = DealState.PLACING_BETS;
    protected boolean lockButtonsState = false;

    protected List<DealResult> restoredHistory;

    /**
     * Stored by reference, so the clear in reset also empties the list the caller passed in.
     */
    protected List<Integer> cheatDealResults;
    protected int roundsSinceClear;
    protected boolean zeroTotalBetEnabled;

    public RouletteGameState() {
        // Gives the mode stack its bottom entry, so getGameMode has something to peek at from the
        // start.
        modeStack.push(new RegularGameMode());
    }

    public void setDealState(DealState dealState) {
        this.dealState = dealState;
    }

    public DealState getDealState() {
        return dealState;
    }

    public List<DealResult> getRestoredHistory() {
        return restoredHistory;
    }

    public void setRestoredHistory(List<DealResult> restoredHistory) {
        this.restoredHistory = restoredHistory;
    }

    public void setCheatDealResults(List<Integer> cheatDealResults) {
        this.cheatDealResults = cheatDealResults;
    }

    public List<Integer> getCheatDealResults() {
        return cheatDealResults;
    }

    public Map<String, Object> getCustomCheatsMap() {
        return customCheatsMap;
    }

    public void setCustomCheat(String key, Object data) {
        customCheatsMap.put(key, data);
    }

    /**
     * Unchecked cast: the caller chooses the type, and a wrong choice fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    public <T> T getCustomCheat(String key) {
        return (T) customCheatsMap.get(key);
    }

    /**
     * Returns the most recently pushed mode, cast to whatever type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public <T extends GameMode> T getGameMode() {
        return (T) modeStack.peek();
    }

    public void setGameMode(GameMode mode) {
        modeStack.push(mode);
    }

    /**
     * Does nothing when one mode is left. Otherwise it removes the given instance wherever it sits
     * in the stack, including the bottom one.
     */
    public void removeGameMode(GameMode mode) {
        if (modeStack.size() > 1) {
            modeStack.remove(mode);
        }
    }

    public void removeCurrentMode() {
        if (modeStack.size() > 1) {
            modeStack.pop();
        }
    }

    /**
     * Exact class comparison: if a subclass of RegularGameMode is on top, this returns false.
     */
    public boolean isRegular() {
        return getGameMode().getClass() == RegularGameMode.class;
    }

    public boolean isAutoplay() {
        return getGameMode().getClass() == AutoplayGameMode.class;
    }

    /**
     * True when an autoplay mode is anywhere in the stack, even when it is not the current mode.
     */
    public boolean isHasAutoplay() {
        return getAutoplayMode() != null;
    }

    public AutoplayGameMode getAutoplayMode() {
        return getMode(AutoplayGameMode.class);
    }

    /**
     * Returns the first mode in iteration order whose class exactly equals the argument, or null.
     * Subclasses do not match.
     */
    @SuppressWarnings("unchecked")
    public <T> T getMode(Class<T> mode) {
        for (GameMode m : modeStack) {
            if (m.getClass().equals(mode)) {
                return (T) m;
            }
        }
        return null;
    }

    public int getRoundsSinceClear() {
        return roundsSinceClear;
    }

    public void incRoundsSinceClear() {
        roundsSinceClear++;
    }

    public void resetRoundsSinceClear() {
        roundsSinceClear = 0;
    }

    public boolean isZeroTotalBetEnabled() {
        return zeroTotalBetEnabled;
    }

    public void setZeroTotalBetEnabled(boolean zeroTotalBetEnabled) {
        this.zeroTotalBetEnabled = zeroTotalBetEnabled;
    }

    /**
     * Pops down to one mode instead of clearing the stack, so getGameMode still finds an entry
     * after reset.
     */
    public void reset() {
        resetRoundsSinceClear();

        dealState = DealState.PLACING_BETS;

        while (modeStack.size() > 1) {
            modeStack.pop();
        }

        if (cheatDealResults != null) {
            cheatDealResults.clear();
        }

        customCheatsMap.clear();
    }

    public boolean isButtonsStateLocked() {
        return lockButtonsState;
    }

    public void lockButtonsState(boolean state) {
        lockButtonsState = state;
    }
}
