/*
 * Adds only a toString to AbstractClientAppliesInformation, printing start date, end date, end
 * type and product through the getters.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class Bingo extends AbstractClientAppliesInformation {

    @Override
    public String toString() {
        return "Bingo [startdate()=" + getStartdate() + ", enddate()=" + getEnddate() + ", endtype()=" + getEndtype() + ", product()="
                + getProduct() + "]";
    }

}
