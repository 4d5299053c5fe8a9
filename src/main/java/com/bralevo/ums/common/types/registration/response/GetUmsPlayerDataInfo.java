/*
 * Response info with no fields of its own; the change timestamp and data map come from CommonInfo.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;

public class GetUmsPlayerDataInfo extends CommonInfo implements IInfo {

	@Override
	public String toString() {
		return "GetUmsPlayerDataInfo ["
				+ new StringBuilder(String.valueOf(super.toString())).append("]").toString()  + "]";
	}
}
