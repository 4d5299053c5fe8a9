package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * API request class to "setPlayerDepositLimit" operation of Responsible Gaming API
 */
public interface ISetPlayerDepositLimitRequest extends IBaseResponsibleGamingRequest {
    /**
     * @return The deposit limit in the player’s currency. When limitNewValue = <code>none</code> parameter is used, the amount can be set to 0.
     */
    Double getDepositLimitAmount();

    /**
     * @return The limit that is to be removed: <code>-1</code> - delete the deposit limit for the day, or set the limit timeout to 0.
     */
    String getDepositLimitDay();

    /**
     * @return The limit that is to be removed: <code>-1</code> - delete the deposit limit for the month, or set the limit timeout to 0.
     */
    String getDepositLimitMonth();

    /**
     * @return The time period of the limit: <code>Daily</code>. Possible values: <code>Once</code> <code>Daily</code> <code>Weekly</code> <code>Monthly</code>.
     */
    String getDepositLimitTimePeriod();

    /**
     * @return The limit that is to be removed: <code>-1</code> - delete the deposit limit for the week, or set the limit timeout to 0.
     */
    String getDepositLimitWeek();

}
