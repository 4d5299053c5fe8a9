package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * API request class to "galaxySetPlayerProductLimits" operation of Responsible Gaming API
 */
public interface ISetPlayerProductLimitsRequest extends IGalaxyRequest {

    /**
     * @return Player bet limits list:
     * type - selects responsible gaming limit type: <code>DEPOSIT_LIMIT</code> accepts values from <code>Products</code>,
     * period - period for the limit:  <code>Daily</code>, <code>Once</code> accepts values: <code>Day</code>, <code>Week</code>, <code>Month</code>
     * amount - amount of the deposit limit (amount set in player currency)
     */
    List<PlayerRgProductLimitChangePojo> getLimits();

    /**
     * Limit type for the whole request; each entry in the list also names its own products.
     */
    String getType();
}
