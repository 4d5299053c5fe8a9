/*
 * Keeps the correlation id that links a response payload to its request; every response subclass
 * inherits this field with its getter and setter, and chains its own toString to this one.
 */
package com.bralevo.system.common.types.api;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;

/**
 * Base of the response payloads: the correlation id of the request they answer.
 */
public abstract class AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until the server or setCorrelationId sets it.
	 */
	protected String correlationId;

	@Override
	public String getCorrelationId() {
		return correlationId;
	}

	@Override
	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	@Override
	public String toString() {
		// This label is always the innermost part of the nested toString text every subclass
		// builds.
		return "AbstractCorrelationIdInfo [correlationId=" + correlationId + "]";
	}
}
