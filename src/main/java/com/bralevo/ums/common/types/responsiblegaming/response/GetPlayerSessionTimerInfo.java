/*
 * Response that wraps one SessionTimerData value together with inherited correlation data. The
 * object is stored and returned by reference.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetPlayerSessionTimerInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Null until setSessionTimer is called.
	 */
	private SessionTimerData sessionTimer;

	public SessionTimerData getSessionTimer() {
		return sessionTimer;
	}

	public void setSessionTimer(SessionTimerData sessionTimer) {
		this.sessionTimer = sessionTimer;
	}

	@Override
	public String toString() {
		// Prints the nested value's own toString, then the inherited text in brackets.
		return "GetPlayerSessionTimerInfo [sessionTimer=" + sessionTimer + ", [" + super.toString() + "]" + ']';
	}

}
