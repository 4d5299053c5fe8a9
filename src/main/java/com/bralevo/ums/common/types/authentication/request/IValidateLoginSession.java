/*
 * Marker interface over IGalaxyRequest that groups session-validation requests such as the
 * ISessionValidationBy ones.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IValidateLoginSession extends IGalaxyRequest {
}
