/*
 * Adds no fields to ValidationDataInfo and declares ISessionValidationDataInfo. It can fill
 * LoginResponseInfo's sessionValidationData, and toString wraps the parent's output.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ISessionValidationDataInfo;
import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class SessionValidationByBirthdateInfo extends ValidationDataInfo implements ISessionValidationDataInfo {

    private static final long serialVersionUID = -8613144983329746207L;

    @Override
    public String toString() {
        return "SessionValidationByBirthdateInfo [" + super.toString() + "]" + "]";
    }

}
