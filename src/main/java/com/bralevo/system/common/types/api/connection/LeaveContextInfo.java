/*
 * Info response for leaving a context; it adds no fields, so it carries only what
 * AbstractCorrelationIdInfo holds.
 */
package com.bralevo.system.common.types.api.connection;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * <pre>
 * LeaveContext info response implementation.
 * </pre>
 * 
 */
public class LeaveContextInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 5482153505888349479L;

	@Override
	public String toString() {
		String superValue = super.toString();
		// Wraps the superclass text, giving LeaveContextInfo [<superclass text>].
		return "LeaveContextInfo [" + superValue + "]";
	}
}
