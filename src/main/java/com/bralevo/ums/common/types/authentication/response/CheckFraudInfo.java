/*
 * Success response for a fraud check. It adds no data of its own, so all it carries is the
 * inherited correlation id state, and toString appends the parent text after the class name.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class CheckFraudInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("CheckFraudInfo [");
		info.append(super.toString() + "]");
		info.append("]");
		return info.toString();
	}

}
