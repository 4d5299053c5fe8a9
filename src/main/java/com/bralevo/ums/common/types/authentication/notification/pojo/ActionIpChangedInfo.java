/*
 * Field-free action payload with its own serialVersionUID of 1L; only its type and presence carry
 * meaning.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ActionIpChangedInfo extends ActionDataInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return new StringBuilder().append("ActionIpChangedInfo []").toString();
	}

}
