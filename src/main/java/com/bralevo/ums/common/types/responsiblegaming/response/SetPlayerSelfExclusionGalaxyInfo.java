/*
 * Success payload for the self-exclusion call that adds no fields. Only the
 * AbstractCorrelationIdInfo state is carried, and toString wraps it.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerSelfExclusionGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "SetPlayerSelfExclusionGalaxyInfo [" + super.toString() + "]" + "]";
    }
}
