/*
 * ValidationDataInfo subtype with no fields; unlike its siblings, it declares no
 * ISessionValidationDataInfo interface.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.api.security.authentication.ValidationDataInfo;

public class SessionValidationByPinTokenInfo extends ValidationDataInfo {

    @Override
    public String toString() {
        return "SessionValidationByPinTokenInfo [" + super.toString() + "]" + "]";
    }
}
