/*
 * A field-less IData type whose instances all print the same fixed text.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * Criteria of a player search.
 */
public class SearchCriteria implements IData {

	@Override
	public String toString() {
		return "SearchCriteria []";
	}

}
