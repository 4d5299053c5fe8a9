package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

import java.util.List;

/**
 * API request class to "acceptPlayerDepositLimit" operation
 */
public interface IAcceptPlayerDepositLimitsRequest extends IGalaxyRequest {

    /**
     * @return Returns the limit accepted or declined by the player.  Possible values: <code>Accept</code> <code>Decline</code>
     */
    String getAction();

    /**
     * @return The time period of the limit: <code>Daily</code>. Possible values: <code>Once</code> <code>Daily</code> <code>Weekly</code> <code>Monthly</code>.
     */
    List<String> getTimePeriods();
}
