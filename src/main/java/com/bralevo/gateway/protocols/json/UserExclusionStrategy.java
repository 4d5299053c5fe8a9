/*
 * Gson filter that keeps every class and drops exactly those fields annotated with UserExclude,
 * checked at run time.
 */
package com.bralevo.gateway.protocols.json;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;

public class UserExclusionStrategy implements ExclusionStrategy {

	public boolean shouldSkipClass(Class<?> cls) {
		return false;
	}

	public boolean shouldSkipField(FieldAttributes field) {
		return field.getAnnotation(UserExclude.class) != null;
	}
}
