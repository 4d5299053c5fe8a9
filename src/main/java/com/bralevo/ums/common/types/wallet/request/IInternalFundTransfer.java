/*
 * Declares a request that moves an amount from a source to a target balance type, with a
 * promotional code, a transfer code and date, an admin comment, a lose-bonus flag and client
 * details.
 */
package com.bralevo.ums.common.types.wallet.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.system.common.types.galaxy.OGPMoneyInfo;

public interface IInternalFundTransfer extends IGalaxyRequest {
    OGPMoneyInfo getAmount();

    String getSourceBalanceType();

    String getTargetBalanceType();

    String getPromotionalCode();

    String getInternalFundTransferCode();

    String getInternalFundTransferDate();

    String getAdminComment();

    /**
     * This is a boxed Boolean, so null is possible alongside true and false.
     */
    Boolean getLoseBonus();

    String getClientPlatform();

    String getClientType();
}
