/*
 * Carries only the disconnect reason as free text; it implements IInfo without extending
 * AbstractCorrelationIdInfo, so it holds no correlation id.
 */
package com.bralevo.system.common.types.galaxy;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Payload of the notice that the server closed the player's connection, with its reason.
 */
public class OGPServerDisconnectedInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    private String reason;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "OGPServerDisconnectedInfo [reason=" + reason + "]";
    }
}
