/*
 * Reports a session duration as an Integer together with a period as free text. The class does not
 * tie the number to a unit and checks neither value.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

public class GetPlayerLimitsInfoInfo implements IInfo {

    /**
     * Boxed Integer, so null means unset. Unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer sessionduration;
    private String sessiondurationperiod;

    public Integer getSessionduration() {
        return sessionduration;
    }

    public void setSessionduration(Integer sessionduration) {
        this.sessionduration = sessionduration;
    }

    public String getSessiondurationperiod() {
        return sessiondurationperiod;
    }

    public void setSessiondurationperiod(String sessiondurationperiod) {
        this.sessiondurationperiod = sessiondurationperiod;
    }

    @Override
    public String toString() {
        // Only the period is quoted, so an unset duration prints as null and an unset period as
        // 'null'.
        return "GetPlayerLimitsInfoInfo{" +
                "sessionduration=" + sessionduration +
                ", sessiondurationperiod='" + sessiondurationperiod + '\'' +
                '}';
    }
}
