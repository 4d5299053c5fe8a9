/*
 * A pair of nullable Integer values labelled automatic and manual, nested in
 * AbstractSelfExclusion. No rule here links the two, so both may be set at once or both left null.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IData;

public class Endtypes implements IData {

    private Integer automatic;
    private Integer manual;
    
    public Integer getAutomatic() {
        return automatic;
    }
    public void setAutomatic(Integer automatic) {
        this.automatic = automatic;
    }
    public Integer getManual() {
        return manual;
    }
    public void setManual(Integer manual) {
        this.manual = manual;
    }
    @Override
    public String toString() {
        return "Endtypes [automatic=" + automatic + ", manual=" + manual + "]";
    }
    
}
