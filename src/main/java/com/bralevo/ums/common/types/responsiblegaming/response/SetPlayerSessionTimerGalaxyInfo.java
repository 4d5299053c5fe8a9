/*
 * Success payload for the session-timer call. It adds no state to AbstractCorrelationIdInfo, and
 * toString prints only the base text.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerSessionTimerGalaxyInfo extends AbstractCorrelationIdInfo implements IInfo {
    @Override
    public String toString() {
        return "SetPlayerSessionTimerGalaxyInfo [" + super.toString() + "]" + "]";
    }
}
