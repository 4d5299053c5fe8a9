/*
 * Holds the session-timer settings returned for a player: two nullable Integers and four strings,
 * one of them a timezone. It implements ISynchronousCorrelationIdData, and the correlation state
 * is inherited from AbstractCorrelationIdInfo. Each value goes in and out unchanged, with no
 * validation or conversion, so callers decide formats and defaults. Fields are protected, so
 * subclasses and classes in this package can read them without the accessors.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerSessionTimerInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

    /**
     * Boxed so that an absent duration is null rather than 0; unboxing a null here throws
     * NullPointerException.
     */
    protected Integer sessionduration;
    protected Integer sessiondurationaction;
    /**
     * Period and date values are plain strings. Their format is whatever the producer sent, and no
     * parsing happens in this class.
     */
    protected String sessiontimeractivationperiodend;
    protected String sessionactivationperiod;
    protected String sessiontimeraction;
    /**
     * Stored as text, not a ZoneId, so an invalid zone name is accepted here unchanged.
     */
    protected String timezone;

    public Integer getSessionduration() {
        return sessionduration;
    }

    public void setSessionduration(Integer sessionduration) {
        this.sessionduration = sessionduration;
    }

    public Integer getSessiondurationaction() {
        return sessiondurationaction;
    }

    public void setSessiondurationaction(Integer sessiondurationaction) {
        this.sessiondurationaction = sessiondurationaction;
    }

    public String getSessiontimeractivationperiodend() {
        return sessiontimeractivationperiodend;
    }

    public void setSessiontimeractivationperiodend(String sessiontimeractivationperiodend) {
        this.sessiontimeractivationperiodend = sessiontimeractivationperiodend;
    }

    public String getSessionactivationperiod() {
        return sessionactivationperiod;
    }

    public void setSessionactivationperiod(String sessionactivationperiod) {
        this.sessionactivationperiod = sessionactivationperiod;
    }

    public String getSessiontimeraction() {
        return sessiontimeraction;
    }

    public void setSessiontimeraction(String sessiontimeraction) {
        this.sessiontimeraction = sessiontimeraction;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order and then the base class text in nested
        // brackets. Null fields print as the word null.
        return "SetPlayerSessionTimerInfo [sessionduration=" + sessionduration + ", sessiondurationaction=" + sessiondurationaction
            + ", sessiontimeractivationperiodend=" + sessiontimeractivationperiodend + ", sessionactivationperiod=" + sessionactivationperiod
            + ", sessiontimeraction=" + sessiontimeraction + ", timezone=" + timezone + ", [" + super.toString() + "]" + "]";
    }
}
