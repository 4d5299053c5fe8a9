/*
 * Read-only accessors for one page of a paged result: next page id, all page ids and total count.
 */
package com.bralevo.ums.common.types.pager;

import java.util.List;

public interface IPagerResponse {

    String getNextPageId();

    List<String> getPageIds();

    Long getTotalCount();
}
