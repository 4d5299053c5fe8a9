/*
 * An empty subclass of OGPBaseUmsgwError, giving this error its own type.
 */
package com.bralevo.ums.common.types.sso.response;

import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

public class GetTemporaryAuthenticationTokenError extends OGPBaseUmsgwError {

}
