/*
 * Holds settings for a player session timer. A duration and a duration action are Integers, while
 * the activation period, its end, the timer action and the time zone are strings. The fields are
 * protected rather than private, so subclasses can read and write them directly without going
 * through the setters. No value is parsed, converted or checked against another.
 */
package com.bralevo.casino.common.types.game.common.response;

import com.bralevo.core.common.types.api.IInfo;

public class SetPlayerSessionTimerInfo implements IInfo {             
    protected Integer sessionduration;
    /**
     * The duration action is an Integer, while the timer action below is a String. They are
     * separate fields, and the class keeps no link between them.
     */
    protected Integer sessiondurationaction;
    /**
     * The period end and the activation period are plain text. Nothing here parses them as dates
     * or compares them with each other.
     */
    protected String sessiontimeractivationperiodend;
    protected String sessionactivationperiod;
    protected String sessiontimeraction;    
    /**
     * The time zone is kept as text, and nothing in this class applies it to the period strings.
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
        // Prints all six fields, and an unset field shows as null.
        return "SetPlayerSessionTimerInfo [sessionduration=" + sessionduration + ", sessiondurationaction="
                + sessiondurationaction + ", sessiontimeractivationperiodend=" + sessiontimeractivationperiodend
                +  ", sessionactivationperiod=" + sessionactivationperiod
                + ", sessiontimeraction=" + sessiontimeraction + ", timezone=" + timezone + "]";
    }
}
