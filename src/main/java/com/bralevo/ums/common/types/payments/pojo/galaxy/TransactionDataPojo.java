/*
 * A field-less IData type that carries no values, so every instance prints identically.
 */
package com.bralevo.ums.common.types.payments.pojo.galaxy;

import com.bralevo.core.common.types.api.IData;

/**
 * Transaction data of a deposit.
 */
public class TransactionDataPojo implements IData {

	@Override
	public String toString() {
		return "TransactionDataPojo []";
	}

}
