package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * API request class for "galaxySetLoginLimits" operation of Responsible Gaming API
 */
public interface ISetPlayerLoginLimitsRequest extends IGalaxyRequest {

    /**
     * @return limit value in seconds
     */
    Long getDailyLoginTime();

    /**
     * This is a number of logins, unlike the time values next to it.
     */
    Long getMonthlyLoginCount();

    Long getMonthlyLoginTime();

    /**
     * Boxed, so null means this limit was not sent.
     */
    Long getTimeOutPeriodAfterLogout();

    Long getWeeklyLoginTime();

}
