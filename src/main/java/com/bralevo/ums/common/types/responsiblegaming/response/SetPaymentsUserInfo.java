/*
 * Response that carries only the correlation data inherited from its base class; toString wraps
 * the base class's string in brackets.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPaymentsUserInfo extends AbstractCorrelationIdInfo implements IInfo {
	private static final long serialVersionUID = 1L;

	public String toString() {
		return "SetPaymentsUserInfo [" + super.toString() + "]" + "]";
	}
}
