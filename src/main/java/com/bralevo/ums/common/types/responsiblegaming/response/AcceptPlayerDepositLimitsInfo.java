/*
 * A response with no fields of its own: it carries only what AbstractCorrelationIdInfo holds, and
 * its toString wraps that class's text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class AcceptPlayerDepositLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "AcceptPlayerDepositLimitsInfo [" + super.toString() + "]" + "]";
    }
}
