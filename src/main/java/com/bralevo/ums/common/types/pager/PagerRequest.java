/*
 * Mutable bean that carries paging parameters behind the IPagerRequest view. Code fills it through
 * the setters and then passes it on as the interface, whose getters return the stored values
 * unchanged. The no-argument constructor leaves every field null, and toString prints all four
 * fields.
 */
package com.bralevo.ums.common.types.pager;

public class PagerRequest implements IPagerRequest {

    private String pageId;
    /**
     * Wrapper types let each field stay unset. Reading a null and unboxing it into a long or
     * boolean throws NullPointerException, so readers must check before unboxing.
     */
    private Long pageSize;
    private Boolean returnAllPageIds;
    private Boolean returnTotalCount;

    public PagerRequest() {
    }

    @Override
    public String getPageId() {
        return pageId;
    }

    @Override
    public Long getPageSize() {
        return pageSize;
    }

    @Override
    public Boolean getReturnAllPageIds() {
        return returnAllPageIds;
    }

    @Override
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
        return "PagerRequest [pageId=" + pageId + ", pageSize=" + pageSize + ", returnAllPageIds=" + returnAllPageIds + ", returnTotalCount=" + returnTotalCount + "]";
    }

}
