/*
 * A field-less IData type that fits wherever IData is expected and always prints the same constant
 * text.
 */
package com.bralevo.ums.common.types.payments.pojo.galaxy;

import com.bralevo.core.common.types.api.IData;

/**
 * Parameters of a credit card deposit listener.
 */
public class CreditCardListenerRequestParametersData implements IData {

	@Override
	public String toString() {
		return "CreditCardListenerRequestParametersData []";
	}

}
