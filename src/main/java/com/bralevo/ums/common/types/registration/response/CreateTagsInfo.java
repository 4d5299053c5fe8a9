/*
 * Response info with no fields of its own; toString prefixes the parent's text with the class name
 * for logs.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class CreateTagsInfo extends AbstractCorrelationIdInfo implements IInfo {

	@Override
	public String toString() {
		return "CreateTagsInfo ["
				+ new StringBuilder(String.valueOf(super.toString())).append("]").toString()  + "]";
	}
}
