/*
 * A field-less IData type that carries no values and always prints the same fixed text.
 */
package com.bralevo.ums.common.types.payments.pojo.galaxy;

import com.bralevo.core.common.types.api.IData;

/**
 * Redirect data of a deposit.
 */
public class RedirectDataPojo implements IData {

	@Override
	public String toString() {
		return "RedirectDataPojo []";
	}

}
