package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

/**
 * Abstract way to do intialization after network connection.
 *
 */
public interface IAuthenticationToken extends IInfo {

}
