/*
 * Response with no data of its own, only the correlation data from AbstractCorrelationIdInfo,
 * which toString wraps in this class's name.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SubmitAdvancedDialogInfo extends AbstractCorrelationIdInfo implements IInfo {
	
	private static final long serialVersionUID = 1L;
	
	@Override
	public String toString() {
		return "SubmitAdvancedDialogInfo [" + super.toString() + "]" + "]";
	}
}
