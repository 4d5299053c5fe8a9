/*
 * Abstract serializable base for action payloads; it adds no fields, and its toString returns only
 * a fixed label.
 */
package com.bralevo.ums.common.types.authentication;

import com.bralevo.core.common.types.api.IInfo;

import java.io.Serializable;

public abstract class ActionDataInfo implements IInfo, Serializable {

	private static final long serialVersionUID = 6363974698742775471L;

	@Override
	public String toString() {
		return new StringBuilder().append("ActionDataInfo []").toString();
	}

}
