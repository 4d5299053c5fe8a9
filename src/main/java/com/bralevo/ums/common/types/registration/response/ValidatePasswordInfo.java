/*
 * The success response for ValidatePassword. It has no fields of its own, so it carries only
 * inherited correlation data, which toString wraps in its label.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Response for ValidatePassword request
 */
public class ValidatePasswordInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "ValidatePasswordInfo [" + super.toString() + "]]";
	}
}
