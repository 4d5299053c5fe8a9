/*
 * Product variant of AbstractClientAppliesInformation that adds no state. Its toString reads the
 * four inherited values through their getters.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class Sportsbook extends AbstractClientAppliesInformation {

    @Override
    public String toString() {
        return "Sportsbook [startdate()=" + getStartdate() + ", " + "enddate()=" + getEnddate() + ", endtype()=" + getEndtype() + ", " + "product()=" + getProduct() + "]";
    }
}
