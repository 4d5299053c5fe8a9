/*
 * Variant of AbstractClientAppliesInformation with no state of its own. In this package, the
 * simple name System refers to this class rather than java.lang.System.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class System extends AbstractClientAppliesInformation {

    @Override
    public String toString() {
        return "System [startdate()=" + getStartdate() + ", " + "enddate()=" + getEnddate() + ", endtype()=" + getEndtype() + ", " + "product()=" + getProduct() + "]";
    }
}
