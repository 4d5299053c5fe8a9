/*
 * Holds one row of a ranked competitor table: a position, a display name and nickname, a score,
 * event counts and two separate sets of prize description and icon fields. Each setter returns
 * this, so a row can be filled in one chain, e.g. new
 * CompetitorTableItem().setRank(1).setName(n).setScore(s). No setter validates or links its
 * values.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

import java.math.BigDecimal;

public class CompetitorTableItem implements IInfo {
    /**
     * A primitive that reads 0 until set, unlike the boxed counts below, which stay null when
     * unset.
     */
    private int rank;
    private String name;
    /**
     * BigDecimal keeps the score exact, so scores such as 10.10 and 10.1 keep their scale.
     */
    private BigDecimal score;
    /**
     * Boxed, so null can mark an unknown count, distinct from 0.
     */
    private Integer eventCount;
    /**
     * Not derived from eventCount; the caller sets both counts independently.
     */
    private Integer remainingEventCount;
    private String prizeDescription;
    private String prizeIconUrl;
    private String nickName;
    /**
     * This description and icon pair is stored separately from prizeDescription and prizeIconUrl;
     * a row may fill either pair, both or neither.
     */
    private String pointBasedPrizeDescription;
    private String pointBasedPrizeIconUrl;

    public int getRank() {
        return rank;
    }

    public CompetitorTableItem setRank( int rank ) {
        this.rank = rank;
        return this;
    }

    public String getName() {
        return name;
    }

    public CompetitorTableItem setName( String name ) {
        this.name = name;
        return this;
    }

    public BigDecimal getScore() {
        return score;
    }

    public CompetitorTableItem setScore( BigDecimal score ) {
        this.score = score;
        return this;
    }

    public Integer getEventCount() {
        return eventCount;
    }

    public CompetitorTableItem setEventCount( Integer eventCount ) {
        this.eventCount = eventCount;
        return this;
    }

    public Integer getRemainingEventCount() {
        return remainingEventCount;
    }

    public CompetitorTableItem setRemainingEventCount( Integer remainingEventCount ) {
        this.remainingEventCount = remainingEventCount;
        return this;
    }

    public String getPrizeDescription() {
        return prizeDescription;
    }

    public CompetitorTableItem setPrizeDescription( String prizeDescription ) {
        this.prizeDescription = prizeDescription;
        return this;
    }

    public String getPrizeIconUrl() {
        return prizeIconUrl;
    }

    public CompetitorTableItem setPrizeIconUrl( String prizeIconUrl ) {
        this.prizeIconUrl = prizeIconUrl;
        return this;
    }

    public String getNickName() {
        return nickName;
    }

    public CompetitorTableItem setNickName( String nickName ) {
        this.nickName = nickName;
        return this;
    }

    public String getPointBasedPrizeDescription() {
        return pointBasedPrizeDescription;
    }

    public CompetitorTableItem setPointBasedPrizeDescription( String pointBasedPrizeDescription ) {
        this.pointBasedPrizeDescription = pointBasedPrizeDescription;
        return this;
    }

    public String getPointBasedPrizeIconUrl() {
        return pointBasedPrizeIconUrl;
    }

    public CompetitorTableItem setPointBasedPrizeIconUrl( String pointBasedPrizeIconUrl ) {
        this.pointBasedPrizeIconUrl = pointBasedPrizeIconUrl;
        return this;
    }
}
