/*
 * Mutable holder for one jackpot round's state, adding to GameMode the total win, jackpot id,
 * start time, a map of jackpot values by key, a scenario list of integers and the last result.
 * Setters store what they get without checks, and getters return the same references, so the map
 * and list are shared with callers.
 */
package com.bralevo.ngm.games.common4.jackpot.model;

import com.bralevo.ngm.games.common4.core.model.state.GameMode;

import java.util.List;
import java.util.Map;

public class JackpotData extends GameMode {
    private long totalWin;
    private String jackpotId;
    private int startTime;
    private Map<String, Long> jackpots;
    private List<Integer> scenario;
    /**
     * Boxed, so null can mean no result yet, unlike the int and long fields that default to 0.
     */
    private Integer lastResult;

    public long getTotalWin() {
        return totalWin;
    }

    public void setTotalWin(long totalWin) {
        this.totalWin = totalWin;
    }

    public String getJackpotId() {
        return jackpotId;
    }

    public void setJackpotId(String jackpotId) {
        this.jackpotId = jackpotId;
    }

    public Map<String, Long> getJackpots() {
        return jackpots;
    }

    public void setJackpots(Map<String, Long> jackpots) {
        this.jackpots = jackpots;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public List<Integer> getScenario() {
        return scenario;
    }

    public void setScenario(List<Integer> scenario) {
        this.scenario = scenario;
    }

    public Integer getLastResult() {
        return lastResult;
    }

    public void setLastResult(Integer lastResult) {
        this.lastResult = lastResult;
    }
}
