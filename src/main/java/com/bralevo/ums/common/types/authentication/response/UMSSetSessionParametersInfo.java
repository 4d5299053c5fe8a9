/*
 * Success response with no fields beyond the correlation data inherited from
 * AbstractCorrelationIdInfo, which toString prints inside the class name.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class UMSSetSessionParametersInfo extends AbstractCorrelationIdInfo implements IInfo {

	@Override
	public String toString() {
		return "UMSSetSessionParametersInfo [" + super.toString() + "]" + "]";
	}

}
