/*
 * Adds nothing to ISetPlayerInfo, so an update reads the same fields as creation, without the
 * casino name and token.
 */
package com.bralevo.ums.common.types.registration.requests;

public interface IUpdatePlayerInfoRequest extends ISetPlayerInfo {
}
