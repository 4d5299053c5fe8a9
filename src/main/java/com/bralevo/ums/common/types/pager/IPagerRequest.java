/*
 * Read-only accessors for the paging parameters a caller sends with a list request.
 */
package com.bralevo.ums.common.types.pager;

public interface IPagerRequest {

    String getPageId();

    Long getPageSize();

    Boolean getReturnAllPageIds();

    Boolean getReturnTotalCount();
}
