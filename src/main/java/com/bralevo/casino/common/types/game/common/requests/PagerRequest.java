/*
 * Carries the paging parameters of a request: a page identifier, a page size, and two flags asking
 * for every page identifier and for the total count. It holds no logic, and each getter returns
 * the value as it was set.
 */
package com.bralevo.casino.common.types.game.common.requests;

import com.bralevo.core.common.types.api.IInfo;

public class PagerRequest implements IInfo {
    private String pageId;
    private Long pageSize;
    /**
     * Both flags are boxed Booleans, so each can be true, false or null. Null means never set, and
     * unboxing a null flag throws NullPointerException.
     */
    private Boolean returnAllPageIds;
    private Boolean returnTotalCount;

    public String getPageId() {
        return pageId;
    }

    public Long getPageSize() {
        return pageSize;
    }

    public Boolean getReturnAllPageIds() {
        return returnAllPageIds;
    }

    public Boolean getReturnTotalCount() {
        return returnTotalCount;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }


    public void setReturnAllPageIds(Boolean returnAllPageIds) {
        this.returnAllPageIds = returnAllPageIds;
    }

    public void setReturnTotalCount(Boolean returnTotalCount) {
        this.returnTotalCount = returnTotalCount;
    }

    @Override
    public String toString() {
        // Prints all four fields, and an unset field appears as the text null.
        return "PagerRequest [pageId=" + pageId + ", pageSize=" + pageSize +
            ", returnAllPageIds=" + returnAllPageIds + ", returnTotalCount=" + returnTotalCount + "]";
    }
}
