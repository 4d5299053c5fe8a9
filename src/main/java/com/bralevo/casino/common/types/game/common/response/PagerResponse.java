/*
 * Paging data returned with a result: the id of the next page, a list of page ids, and a total
 * count as a Long. GetBalanceHistoryInfo embeds it. The fields are independent, and nothing checks
 * that nextPageId appears in pageIds or that totalCount matches the list.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

public class PagerResponse implements IInfo {
    private String nextPageId;
    /**
     * Null when unset rather than empty, and held by reference.
     */
    private List<String> pageIds;
    private Long totalCount;
     
    public String getNextPageId() {
        return nextPageId;
    }
    
    public List<String> getPageIds() {
        return pageIds;
    }
    
    public Long getTotalCount() {
        return totalCount;
    }
    
    public void setNextPageId(String nextPageId) {
        this.nextPageId = nextPageId;
    }
    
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
