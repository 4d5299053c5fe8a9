/*
 * Holds three nullable values returned by a reminder-settings call: two Integers and a timezone
 * string. It implements ISynchronousCorrelationIdData rather than IInfo, and the correlation state
 * comes from AbstractCorrelationIdInfo. The fields are protected, so subclasses and classes in
 * this package can read them without the accessors.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerRemainderInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

    /**
     * Boxed Integer, so an unset value stays null instead of defaulting to 0; callers that unbox
     * must check for null first.
     */
    protected Integer remindgamelimitsonlogin;
    protected Integer remindgamelimitsduringsession;
    /**
     * Kept as a raw string; nothing here parses or checks it.
     */
    protected String timezone;

    public Integer getRemindgamelimitsonlogin() {
        return remindgamelimitsonlogin;
    }

    public void setRemindgamelimitsonlogin(Integer remindgamelimitsonlogin) {
        this.remindgamelimitsonlogin = remindgamelimitsonlogin;
    }

    public Integer getRemindgamelimitsduringsession() {
        return remindgamelimitsduringsession;
    }

    public void setRemindgamelimitsduringsession(Integer remindgamelimitsduringsession) {
        this.remindgamelimitsduringsession = remindgamelimitsduringsession;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // Prints the three fields in declaration order, then the base class text in brackets.
        return "SetPlayerRemainderInfo [remindgamelimitsonlogin=" + remindgamelimitsonlogin + ", remindgamelimitsduringsession=" + remindgamelimitsduringsession
            + ", timezone=" + timezone + ", [" + super.toString() + "]" + "]";
    }
}
