package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * A null amount or a null period removes the limits.
 */
public interface ISetPlayerDepositLimitGalaxyRequest extends IGalaxyRequest {

    /**
     * Deposit Limit Amount
     * null removes limits
     *
     * @returns {Double}
     */
    Double getAmount();

    /**
     * Time period for amount. One of:
     * null- removes all limits
     * day
     * month
     * week
     * year
     *
     * @returns {String}
     */
    String getTimePeriod();
}
