/*
 * A field-less IData type that fits wherever IData is expected and always prints the same constant
 * text.
 */
package com.bralevo.ums.common.types.payments.pojo.galaxy;

import com.bralevo.core.common.types.api.IData;

/**
 * Parameters of an alternative payment method deposit listener.
 */
public class ApmListenerRequestParametersData implements IData {

	@Override
	public String toString() {
		return "ApmListenerRequestParametersData []";
	}

}
