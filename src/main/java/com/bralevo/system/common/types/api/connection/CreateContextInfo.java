/*
 * Adds the new context's id to the inherited correlation id; the id is null until setContextId
 * runs.
 */
package com.bralevo.system.common.types.api.connection;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * <pre>
 * CreateContext info response: the id of the new context, which JoinContext and LeaveContext name.
 * </pre>
 */
public class CreateContextInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	private String contextId;

	public String getContextId() {
		return contextId;
	}

	public void setContextId(String contextId) {
		this.contextId = contextId;
	}

	@Override
	public String toString() {
		// Example output: "CreateContextInfo [contextId=c1, [AbstractCorrelationIdInfo
		// [correlationId=r9]]]".
		return "CreateContextInfo [contextId=" + contextId + ", [" + super.toString() + "]]";
	}
}
