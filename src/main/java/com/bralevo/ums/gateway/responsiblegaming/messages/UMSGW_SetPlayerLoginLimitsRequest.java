/*
 * Holds a player's login limits as five boxed Long values beside the inherited correlation id:
 * daily, weekly and monthly login time, a monthly login count, and a time-out period after logout.
 * All five are optional in this class. Getters serve the request interface, setters store any
 * value including null or negative ones, and toString lists them in field order. Units are not
 * defined here.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerLoginLimitsRequest;

public class UMSGW_SetPlayerLoginLimitsRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerLoginLimitsRequest {
    private static final long serialVersionUID = 1L;
    public static final Integer ID = MessagesEnum.UMSGW_SetPlayerLoginLimitsRequest.getId();
    /**
     * Boxed, so an unset value reads as null, distinct from an explicit 0.
     */
    private Long dailyLoginTime;
    private Long weeklyLoginTime;
    private Long monthlyLoginTime;
    /**
     * Counts logins, unlike the three time fields above it, though it shares their Long type.
     */
    private Long monthlyLoginCount;
    /**
     * Stored as given; no link to the login-time fields is enforced here.
     */
    private Long timeOutPeriodAfterLogout;    
    
    public UMSGW_SetPlayerLoginLimitsRequest() {
        super(ID);
    }

    @Override
    public Long getDailyLoginTime() {
        return dailyLoginTime;
    }

    public void setDailyLoginTime(Long dailyLoginTime) {
        this.dailyLoginTime = dailyLoginTime;
    }

    @Override
    public Long getWeeklyLoginTime() {
        return weeklyLoginTime;
    }

    public void setWeeklyLoginTime(Long weeklyLoginTime) {
        this.weeklyLoginTime = weeklyLoginTime;
    }

    @Override
    public Long getMonthlyLoginTime() {
        return monthlyLoginTime;
    }

    public void setMonthlyLoginTime(Long monthlyLoginTime) {
        this.monthlyLoginTime = monthlyLoginTime;
    }

    @Override
    public Long getMonthlyLoginCount() {
        return monthlyLoginCount;
    }

    public void setMonthlyLoginCount(Long monthlyLoginCount) {
        this.monthlyLoginCount = monthlyLoginCount;
    }
    
    @Override
    public Long getTimeOutPeriodAfterLogout() {
        return timeOutPeriodAfterLogout;
    }

    public void setTimeOutPeriodAfterLogout(Long timeOutPeriodAfterLogout) {
        this.timeOutPeriodAfterLogout = timeOutPeriodAfterLogout;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, with null shown as "null", e.g. dailyLoginTime=60,
        // weeklyLoginTime=null.
        return "UMSGW_SetPlayerLoginLimitsRequest [dailyLoginTime=" + dailyLoginTime
                + ", weeklyLoginTime=" + weeklyLoginTime
                + ", monthlyLoginTime=" + monthlyLoginTime
                + ", monthlyLoginCount=" + monthlyLoginCount
                + ", timeOutPeriodAfterLogout=" + timeOutPeriodAfterLogout
                + ", [" + super.toString() + "]"
                + "]";
    }
}
