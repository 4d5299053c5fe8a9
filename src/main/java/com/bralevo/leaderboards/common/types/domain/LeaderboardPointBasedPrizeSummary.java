/*
 * Holds a prize entry given as an operator string with string operands, plus short and long
 * descriptions, an icon URL and an immediate-issue flag. Nothing here parses or evaluates the
 * operator or operands; they are stored as text. Each setter returns this for chaining.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class LeaderboardPointBasedPrizeSummary implements IInfo {
    private String operator;
    /**
     * The setter keeps the caller's list reference rather than a copy.
     */
    private List< String > operands;
    private String description;
    private String longDescription;
    private String iconUrl;
    /**
     * Boxed, so it has three states: null when unset, which is distinct from false.
     */
    private Boolean immediateIssue;

    public String getOperator() {
        return operator;
    }

    public LeaderboardPointBasedPrizeSummary setOperator( String operator ) {
        this.operator = operator;
        return this;
    }

    public List< String > getOperands() {
        return operands;
    }

    public LeaderboardPointBasedPrizeSummary setOperands( List< String > operands ) {
        this.operands = operands;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public LeaderboardPointBasedPrizeSummary setDescription( String description ) {
        this.description = description;
        return this;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public LeaderboardPointBasedPrizeSummary setLongDescription( String longDescription ) {
        this.longDescription = longDescription;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public LeaderboardPointBasedPrizeSummary setIconUrl( String iconUrl ) {
        this.iconUrl = iconUrl;
        return this;
    }

    public Boolean getImmediateIssue() {
        return immediateIssue;
    }

    public LeaderboardPointBasedPrizeSummary setImmediateIssue( Boolean immediateIssue ) {
        this.immediateIssue = immediateIssue;
        return this;
    }
}
