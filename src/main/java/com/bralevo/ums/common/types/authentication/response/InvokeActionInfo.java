/*
 * Response to invoking an action. It returns the outcome as a list of StringKeyValuePair entries
 * on top of the inherited correlation id data, and toString prints that list and then the parent
 * text in brackets.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;

import java.util.List;

public class InvokeActionInfo extends AbstractCorrelationIdInfo implements IInfo
{
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until setResult is called. In that case toString prints "result=null".
	 */
	private List<StringKeyValuePair> result;

	public List<StringKeyValuePair> getResult() {
		return result;
	}

	public void setResult(List<StringKeyValuePair> result) {
		this.result = result;
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("InvokeActionInfo [");
		info.append("result="+this.result);
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
}
