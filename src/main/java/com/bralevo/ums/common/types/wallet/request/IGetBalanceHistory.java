/*
 * Declares what a balance history query carries: a date range, paging, date ordering, transaction
 * group and product filters, client details and Boolean switches.
 */
package com.bralevo.ums.common.types.wallet.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.ums.common.types.pager.PagerRequest;

import java.util.List;

public interface IGetBalanceHistory extends IGalaxyRequest {
    String getStartDate();

    String getEndDate();

    PagerRequest getPagerRequest();

    String getOrderByDate();

    /**
     * These are boxed Booleans, so implementers may return null as well as true or false.
     */
    Boolean getReturnSummary();

    List<String> getTransactionGroups();

    Boolean getIgnoreStartingEndingBalances();

    Boolean getIgnorePlayerViewConf();

    String getProduct();

    String getClientType();

    String getClientPlatform();
}
