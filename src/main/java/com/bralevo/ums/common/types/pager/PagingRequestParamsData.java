/*
 * Plain bean with the same four paging fields as PagerRequest. It does not implement
 * IPagerRequest, so it can't be passed where that interface is expected unless its values are
 * first copied across. Every field starts null.
 */
package com.bralevo.ums.common.types.pager;

public class PagingRequestParamsData {

    private String pageId;
    private Long pageSize;
    private Boolean returnAllPageIds;
    private Boolean returnTotalCount;

    public Boolean getReturnTotalCount() {
        return returnTotalCount;
    }

    public void setReturnTotalCount(Boolean returnTotalCount) {
        this.returnTotalCount = returnTotalCount;
    }

    public Long getPageSize() {
        return pageSize;
    }

    public void setPageSize(Long pageSize) {
        this.pageSize = pageSize;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public Boolean getReturnAllPageIds() {
        return returnAllPageIds;
    }

    public void setReturnAllPageIds(Boolean returnAllPageIds) {
        this.returnAllPageIds = returnAllPageIds;
    }

	/**
	 * The output is labelled PagingRequestParams and lists returnTotalCount first, which matters
	 * when searching logs for it.
	 */
	@Override
	public String toString() {
		return "PagingRequestParams [returnTotalCount=" + returnTotalCount + ", pageSize=" + pageSize + ", pageId="
				+ pageId + ", returnAllPageIds=" + returnAllPageIds + "]";
	}
    

}
