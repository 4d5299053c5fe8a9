/*
 * Fraud check request that carries only an event type string.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface ICheckFraudRequest extends IGalaxyRequest {
    String getEventType();
}
