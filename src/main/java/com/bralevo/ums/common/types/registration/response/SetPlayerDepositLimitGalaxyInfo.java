/*
 * The success response for setting a deposit limit. It holds nothing beyond what
 * AbstractCorrelationIdInfo provides, and toString only wraps the superclass text.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerDepositLimitGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {

    @Override
    public String toString() {
        return "SetPlayerDepositLimitGalaxyInfo [" + super.toString() + "]]";
    }
}
