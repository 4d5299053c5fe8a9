/*
 * Success response for comp point to currency conversion. It carries no fields of its own, so its
 * content is only what the parent correlation type holds.
 */
package com.bralevo.ums.common.types.comppoints.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

@SuppressWarnings("serial")
public class ComppointsIntoCurrencyInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData{

	@Override
	public String toString() {
		return "ComppointsIntoCurrencyInfo [" + super.toString() + "]"
				+ "]";
	}
}
