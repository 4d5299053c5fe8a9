/*
 * Validation data for a PIN change that adds one boxed Integer, pinPolicy, to ValidationDataInfo
 * and declares ISessionValidationDataInfo; toString prints it before the parent's output.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ISessionValidationDataInfo;
import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class SessionValidationByPinChangeInfo extends ValidationDataInfo implements ISessionValidationDataInfo {
    /**
     * Null when unset; this class does not interpret the number.
     */
    private Integer pinPolicy;

    /**
     * @return the pinPolicy
     */
    public Integer getPinPolicy() {
        return pinPolicy;
    }

    /**
     * @param pinPolicy the pinPolicy to set
     */
    public void setPinPolicy(Integer pinPolicy) {
        this.pinPolicy = pinPolicy;
    }
    
    
    @Override
    public String toString() {
        return "SessionValidationByPinChangeInfo [pinPolicy=" + pinPolicy + ", [" + super.toString() + "]" + "]";
    }
}
