/*
 * Two nullable Integer settings, one for a notification at the start and one at the end. They are
 * nested in AbstractSelfExclusion and set or read without checks.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

public class Emailnotifications implements IData {

    /**
     * Null when the response leaves it out; callers must check it before unboxing.
     */
    private Integer startnotification;
    private Integer endnotification;
    
    public Integer getStartnotification() {
        return startnotification;
    }
    public void setStartnotification(Integer startnotification) {
        this.startnotification = startnotification;
    }
    public Integer getEndnotification() {
        return endnotification;
    }
    public void setEndnotification(Integer endnotification) {
        this.endnotification = endnotification;
    }
    @Override
    public String toString() {
        return "Emailnotifications [startnotification=" + startnotification + ", endnotification=" + endnotification + "]";
    }
}
