/*
 * Plain ActionDataInfo under another type, so only the class tells it apart; toString nests the
 * parent's text.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

/**
 * Action: show a template.
 */
public class ActionShowTemplateInfo extends ActionDataInfo {

	private static final long serialVersionUID = 1L;

	@Override
	public String toString() {
		return "ActionShowTemplateInfo [" + super.toString() + "]";
	}

}
