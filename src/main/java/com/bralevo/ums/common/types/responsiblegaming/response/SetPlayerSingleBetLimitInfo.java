/*
 * Holds the single-bet-limit settings returned for a player: a period list string, an Integer
 * flag, an amount, a period, start and end date strings and a timezone. It implements
 * ISynchronousCorrelationIdData and inherits its correlation state from AbstractCorrelationIdInfo.
 * The accessors only copy values in and out, so no range, date order or format is enforced. The
 * fields are protected and visible to subclasses and classes in this package.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerSingleBetLimitInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {


    /**
     * A single string, distinct from singlebetperiod below; no splitting or parsing of it happens
     * here.
     */
    protected String singlebetlimitperiods;
    /**
     * Boxed Integer, so null marks an unset value and unboxing it without a check throws.
     */
    protected Integer singlebetlimitneeded;
    /**
     * Boxed Double. Null means no amount was given, and a decimal such as 0.1 is held as the
     * nearest binary floating-point value rather than exactly.
     */
    protected Double singlebetamount;
    protected String singlebetperiod;
    /**
     * Start and end dates are free-form strings, so nothing here checks that the start comes
     * before the end.
     */
    protected String singlebetstartdate;
    protected String singlebetenddate;
    protected String timezone;


    public String getSinglebetlimitperiods() {
        return singlebetlimitperiods;
    }

    public void setSinglebetlimitperiods(String singlebetlimitperiods) {
        this.singlebetlimitperiods = singlebetlimitperiods;
    }

    public Integer getSinglebetlimitneeded() {
        return singlebetlimitneeded;
    }

    public void setSinglebetlimitneeded(Integer singlebetlimitneeded) {
        this.singlebetlimitneeded = singlebetlimitneeded;
    }

    public String getSinglebetperiod() {
        return singlebetperiod;
    }

    public void setSinglebetperiod(String singlebetperiod) {
        this.singlebetperiod = singlebetperiod;
    }

    public String getSinglebetstartdate() {
        return singlebetstartdate;
    }

    public void setSinglebetstartdate(String singlebetstartdate) {
        this.singlebetstartdate = singlebetstartdate;
    }

    public String getSinglebetenddate() {
        return singlebetenddate;
    }

    public void setSinglebetenddate(String singlebetenddate) {
        this.singlebetenddate = singlebetenddate;
    }

    public Double getSinglebetamount() {
        return singlebetamount;
    }

    public void setSinglebetamount(Double singlebetamount) {
        this.singlebetamount = singlebetamount;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order, which differs from the order of the accessors, then
        // the base class text.
        return "SetPlayerSingleBetLimitInfo [singlebetlimitperiods=" + singlebetlimitperiods + ", singlebetlimitneeded=" + singlebetlimitneeded + ", singlebetamount="
            + singlebetamount + ", singlebetperiod=" + singlebetperiod + ", singlebetstartdate=" + singlebetstartdate + ", singlebetenddate=" + singlebetenddate
            + ", timezone=" + timezone + ", [" + super.toString() + "]" + "]";
    }
}
