/*
 * Adds no fields to ValidationDataInfo and declares ISessionValidationDataInfo. It can fill
 * LoginResponseInfo's sessionValidationData, and toString wraps the parent's output.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ISessionValidationDataInfo;
import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class SessionValidationBy2faInfo extends ValidationDataInfo implements ISessionValidationDataInfo {

    private static final long serialVersionUID = 1952627419670163736L;
    
    
    @Override
    public String toString() {
        return "SessionValidationBy2faInfo [" + super.toString() + "]";
    }

}
