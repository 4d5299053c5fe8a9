/*
 * Describes a prize that covers a span of ranks, bounded by two integers, along with a
 * description, icon URL and long description. Setters return this for chaining.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

public class LeaderboardPrizeSummary implements IInfo {
    /**
     * Both bounds are primitives that read 0 until set. Nothing here orders or validates them, so
     * callers decide which bound holds the smaller number.
     */
    private int hiRank;
    private int loRank;
    private String description;
    private String iconUrl;
    private String longDescription;

    public int getHiRank() {
        return hiRank;
    }

    public LeaderboardPrizeSummary setHiRank( int hiRank ) {
        this.hiRank = hiRank;
        return this;
    }

    public int getLoRank() {
        return loRank;
    }

    public LeaderboardPrizeSummary setLoRank( int loRank ) {
        this.loRank = loRank;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public LeaderboardPrizeSummary setDescription( String description ) {
        this.description = description;
        return this;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public LeaderboardPrizeSummary setIconUrl( String iconUrl ) {
        this.iconUrl = iconUrl;
        return this;
    }

    public String getLongDescription() {
        return longDescription;
    }

    public LeaderboardPrizeSummary setLongDescription( String longDescription ) {
        this.longDescription = longDescription;
        return this;
    }
}
