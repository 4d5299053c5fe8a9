/*
 * Adds one password getter on top of the login request view.
 */
package com.bralevo.system.common.types.api.security.authentication;

public interface IUserCredentials extends ILoginRequest {
    String getPassword();
}
