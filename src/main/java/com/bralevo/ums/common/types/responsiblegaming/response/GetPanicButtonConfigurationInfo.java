/*
 * A response holding a Boolean enabled switch and an Integer time for self-exclusion, plus the
 * inherited correlation-id data.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetPanicButtonConfigurationInfo extends AbstractCorrelationIdInfo implements IInfo {

    /**
     * A boxed Boolean, so it is null when unset, and a test like if (getEnabled()) then throws
     * NullPointerException.
     */
    private Boolean enabled;
    /**
     * No unit is stated in this class.
     */
    private Integer selfExcludeTime;
    
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public Integer getSelfExcludeTime() {
        return selfExcludeTime;
    }

    public void setSelfExcludeTime(Integer selfExcludeTime) {
        this.selfExcludeTime = selfExcludeTime;
    }

    @Override
    public String toString() {
        return "GetPanicButtonConfigurationInfo [enabled=" + enabled + ", selfExcludeTime=" + selfExcludeTime + ", [" + super.toString() + "]"
                + "]";
    }

}
