/*
 * Declares a request for totals over a String date range, narrowed by product, client type and
 * platform.
 */
package com.bralevo.ums.common.types.wallet.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IGetTransactionTotalAmounts extends IGalaxyRequest {
    String getStartDate();

    String getEndDate();

    String getProduct();

    String getClientType();

    String getClientPlatform();
}
