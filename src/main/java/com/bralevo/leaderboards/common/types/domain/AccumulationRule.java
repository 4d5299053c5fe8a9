/*
 * Data holder for one accumulation rule: a code, a trigger type, start and end times as text, two
 * millisecond counts and the game round details. Every field is a reference type and may be null.
 * Nothing here checks that the start comes before the end or that the counts agree with the times.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

/**
 * A time window in which a leaderboard earns points, and the game rounds it applies to. The setters
 * return nothing, so Kotlin callers can assign the properties.
 */
public class AccumulationRule implements IInfo {

    /**
     * An explicit serialVersionUID stops Java serialization from deriving one from the class
     * shape, so adding a field does not by itself break reading older data.
     */
    private static final long serialVersionUID = 1L;

    private String ruleCode;
    /**
     * What earns the points, for example "GAME_ROUND".
     */
    private String triggerType;
    /**
     * Server local times; parsed by the callers.
     */
    private String startDateTime;
    private String endDateTime;
    /**
     * The count is boxed, so an unset count is null rather than 0.
     */
    private Long millisecondsTillRuleStart;
    private Long millisecondsTillRuleEnd;
    private GameRoundRuleInfo gameRoundRuleInfo;

    public String getRuleCode() {
        return ruleCode;
    }

    public void setRuleCode(String ruleCode) {
        this.ruleCode = ruleCode;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public Long getMillisecondsTillRuleStart() {
        return millisecondsTillRuleStart;
    }

    public void setMillisecondsTillRuleStart(Long millisecondsTillRuleStart) {
        this.millisecondsTillRuleStart = millisecondsTillRuleStart;
    }

    public Long getMillisecondsTillRuleEnd() {
        return millisecondsTillRuleEnd;
    }

    public void setMillisecondsTillRuleEnd(Long millisecondsTillRuleEnd) {
        this.millisecondsTillRuleEnd = millisecondsTillRuleEnd;
    }

    public GameRoundRuleInfo getGameRoundRuleInfo() {
        return gameRoundRuleInfo;
    }

    public void setGameRoundRuleInfo(GameRoundRuleInfo gameRoundRuleInfo) {
        this.gameRoundRuleInfo = gameRoundRuleInfo;
    }
}
