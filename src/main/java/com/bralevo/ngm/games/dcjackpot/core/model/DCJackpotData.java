/*
 * Holds the state of one jackpot round as an entry on the game's mode stack: the final win, the
 * 1-based winning level, each jackpot's amount, a start delay and the scripted sequence of levels
 * that successive picks reveal. The scene reads that sequence in order through
 * getNextJackpotLevel, which advances an internal cursor.
 */
package com.bralevo.ngm.games.dcjackpot.core.model;

import com.bralevo.ngm.games.common.core.model.state.AbstractMode;

import java.util.List;
import java.util.Map;

public class DCJackpotData extends AbstractMode {

    private long winAmount;
    /**
     * 1-based level; the scenes map it to a type with values()[level - 1], so 1 is MINI.
     */
    private int winLevel;

    private Map<DCJackpotType, Long> jackpots;
    private int startTime;
    private List<Integer> jackpotScenario;

    /**
     * Cursor into jackpotScenario; nothing here resets it, so one instance serves one pass through
     * the scenario.
     */
    private int counter;

    public Integer getNextJackpotLevel() {
        // Post-increment returns the current entry and then advances: a counter of 0 returns entry
        // 0 and leaves 1. Reading past the end throws from List.get.
        return jackpotScenario.get(counter++);
    }

    public long getWinAmount() {
        return winAmount;
    }

    public void setWinAmount(long winAmount) {
        this.winAmount = winAmount;
    }

    public int getWinLevel() {
        return winLevel;
    }

    public void setWinLevel(int winLevel) {
        this.winLevel = winLevel;
    }

    public Map<DCJackpotType, Long> getJackpots() {
        return jackpots;
    }

    public void setJackpots(Map<DCJackpotType, Long> jackpots) {
        this.jackpots = jackpots;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public List<Integer> getJackpotScenario() {
        return jackpotScenario;
    }

    public void setJackpotScenario(List<Integer> jackpotScenario) {
        this.jackpotScenario = jackpotScenario;
    }
}
