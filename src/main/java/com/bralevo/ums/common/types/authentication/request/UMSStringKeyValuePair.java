package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.core.common.types.api.IData;

/**
 * A string key and its string value.
 */
public class UMSStringKeyValuePair implements IData {

	private String key;
	private String value;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "UMSStringKeyValuePair [key=" + key + ", value=" + value + "]";
	}

}
