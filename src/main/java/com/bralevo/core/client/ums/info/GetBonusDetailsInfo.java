/*
 * Adds no fields: the correlation id comes from AbstractCorrelationIdInfo and IInfo marks it as an
 * info type, while toString wraps the base text under this class name.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Reply to a bonus details request; it carries the correlation id of the request.
 */
public class GetBonusDetailsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "GetBonusDetailsInfo [" + super.toString() + "]";
    }
}
