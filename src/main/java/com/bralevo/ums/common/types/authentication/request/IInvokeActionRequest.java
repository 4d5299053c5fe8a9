/*
 * Action invocation request carrying casino, challenge response and token strings.
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public interface IInvokeActionRequest extends IGalaxyRequest {
    String getCasino();
    String getChallengeResponse();
    String getToken();
}
