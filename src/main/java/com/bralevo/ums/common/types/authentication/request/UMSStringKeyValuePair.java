/*
 * Adds nothing to KeyValue, whose getSimpleName-based toString prints "UMSStringKeyValuePair
 * [key=k, value=v]".
 */
package com.bralevo.ums.common.types.authentication.request;

import com.bralevo.system.common.types.galaxy.KeyValue;

/**
 * A string key and its string value, the same pair as the galaxy KeyValue.
 */
public class UMSStringKeyValuePair extends KeyValue {

	private static final long serialVersionUID = 1L;
}
