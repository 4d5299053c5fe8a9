/*
 * Carries just the new context id; it implements IInfo directly rather than extending
 * AbstractCorrelationIdInfo, so unlike the response payloads it holds no correlation id.
 */
package com.bralevo.system.common.types.api.connection;

import com.bralevo.core.common.types.api.IInfo;

/**
 * <pre>
 * ContextChanged notification payload: the id of the context now in use.
 * </pre>
 */
public class ContextChangedInfo implements IInfo {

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
		return "ContextChangedInfo [contextId=" + contextId + "]";
	}
}
