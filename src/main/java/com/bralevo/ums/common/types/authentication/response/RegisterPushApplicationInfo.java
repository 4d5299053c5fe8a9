/*
 * Push-registration success response with nothing beyond the correlation-id base; toString only
 * wraps the parent's output.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class RegisterPushApplicationInfo extends AbstractCorrelationIdInfo implements IInfo {
    private static final long serialVersionUID = 1L ;

    @Override
    public String toString() {
        return "RegisterPushApplicationInfo [" + super.toString() + "]" + "]";
    }
}
