/*
 * Poker entry that reuses the start date, end date, end type and product fields of
 * AbstractClientAppliesInformation, adding only its own toString.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class Poker extends AbstractClientAppliesInformation {
    @Override
    public String toString() {
        // Reads each value through the inherited getters, so the output follows any override of
        // them.
        return "Poker [" +
                "startdate()=" + getStartdate() +
                ", enddate()=" + getEnddate() +
                ", endtype()=" + getEndtype() +
                ", product()=" + getProduct() +
                ']';
    }
}
