/*
 * Declares a request type with no members, so an implementation carries only what it adds itself.
 */
package com.bralevo.system.common.types.api.security.authentication.requests;

public interface IGetLoginTokenRequest {
}
