/*
 * Mutable bean holding one page of results behind the IPagerResponse view. The no-argument
 * constructor leaves all fields null until the setters run, and toString prints them all.
 */
package com.bralevo.ums.common.types.pager;

import java.util.List;

public class PagerResponse implements IPagerResponse {

    private String nextPageId;
    private List<String> pageIds;
    private Long totalCount;

    public PagerResponse() {
    }
    
    @Override
    public String getNextPageId() {
        return nextPageId;
    }

    @Override
    public List<String> getPageIds() {
        return pageIds;
    }

    @Override
    public Long getTotalCount() {
        return totalCount;
    }

    public void setNextPageId(String nextPageId) {
        this.nextPageId = nextPageId;
    }

    /**
     * Stores the caller's list itself, so later changes to that list also show through getPageIds.
     */
    public void setPageIds(List<String> pageIds) {
        this.pageIds = pageIds;
    }

    public void setTotalCount(Long totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    public String toString() {
        return "PagerResponse [nextPageId=" + nextPageId + ", pageIds=" + pageIds + ", totalCount=" + totalCount + "]";
    }
}
