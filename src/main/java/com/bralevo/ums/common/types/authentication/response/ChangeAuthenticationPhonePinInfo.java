/*
 * Success response for changing the authentication phone PIN. It declares no fields, so its only
 * content is the inherited correlation id data, and toString places the parent's text after the
 * class name.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class ChangeAuthenticationPhonePinInfo extends AbstractCorrelationIdInfo implements IInfo {

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("ChangeAuthenticationPhonePinInfo [");
		info.append(super.toString() + "]");
		info.append("]");
		return info.toString();
	}
}
