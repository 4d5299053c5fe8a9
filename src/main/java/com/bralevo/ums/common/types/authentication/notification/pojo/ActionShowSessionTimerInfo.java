/*
 * Bundles three session timing values, accumulated length, session length and limit, into an
 * ActionDataInfo subtype for a session-timer action. No arithmetic links them here, so a rule such
 * as length not exceeding limit is left to whoever fills the object.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ActionShowSessionTimerInfo extends ActionDataInfo {

    /**
     * Boxed Long, so each value can be null; this class fixes no unit.
     */
    private Long sessionAccumulatedLength;
    private Long sessionLength;
    private Long sessionLimit;

    public ActionShowSessionTimerInfo() {
    }

    /**
     * All three parameters are Long, in the order accumulated length, length, limit; a swap is not
     * caught at compile time.
     */
    public ActionShowSessionTimerInfo(Long sessionAccumulatedLength, Long sessionLength, Long sessionLimit) {
        this.sessionAccumulatedLength = sessionAccumulatedLength;
        this.sessionLength = sessionLength;
        this.sessionLimit = sessionLimit;
    }

    public Long getSessionAccumulatedLength() {
        return sessionAccumulatedLength;
    }

    public void setSessionAccumulatedLength(Long sessionAccumulatedLength) {
        this.sessionAccumulatedLength = sessionAccumulatedLength;
    }

    public Long getSessionLength() {
        return sessionLength;
    }

    public void setSessionLength(Long sessionLength) {
        this.sessionLength = sessionLength;
    }

    public Long getSessionLimit() {
        return sessionLimit;
    }

    public void setSessionLimit(Long sessionLimit) {
        this.sessionLimit = sessionLimit;
    }

    @Override
    public String toString() {
        return "ActionShowSessionTimerInfo [sessionAccumulatedLength=" + sessionAccumulatedLength + ", sessionLength=" + sessionLength + ", sessionLimit=" + sessionLimit + "]";
    }
}
