/*
 * Data holder for one sort key. Both setters return this for chaining, as in new
 * SortOption().setField("score").setDescending(true). descending is a boxed Boolean, so it stays
 * null until set.
 */
package com.bralevo.leaderboards.common.types.domain;

import com.bralevo.core.common.types.api.IInfo;

/**
 * One sort key of a leaderboard list request: the field to sort by and whether it is descending.
 */
public class SortOption implements IInfo {

    private static final long serialVersionUID = 1L;

    private String field;
    private Boolean descending;

    public String getField() {
        return field;
    }

    public SortOption setField(String field) {
        this.field = field;
        return this;
    }

    public Boolean getDescending() {
        return descending;
    }

    public SortOption setDescending(Boolean descending) {
        this.descending = descending;
        return this;
    }
}
