package com.bralevo.system.common.types.api.security.authentication;

/**
 * Has exactly the same functionality as {@link AuthenticationToken}.
 */
public class LoginTokenInfo extends AuthenticationToken {
}
