/*
 * Success payload for the product-limits call with no fields of its own. It holds only the
 * correlation state of AbstractCorrelationIdInfo, which toString wraps.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerProductLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "SetPlayerProductLimitsInfo [" + super.toString() + "]" + "]";
    }
}
