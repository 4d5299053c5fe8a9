/*
 * Response info pairing redirect data with transaction data, both plain objects from the payments
 * package, on top of the correlation fields from AbstractCorrelationIdInfo.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.payments.pojo.galaxy.RedirectDataPojo;
import com.bralevo.ums.common.types.payments.pojo.galaxy.TransactionDataPojo;

public class DepositListenerInfo extends AbstractCorrelationIdInfo implements IInfo {
	/**
	 * Either object may be null; toString then prints the word null for it through string
	 * concatenation rather than failing.
	 */
	private RedirectDataPojo redirectData;
	private TransactionDataPojo transactionData;

	public RedirectDataPojo getRedirectData() {
		return redirectData;
	}

	public void setRedirectData(RedirectDataPojo redirectData) {
		this.redirectData = redirectData;
	}

	public TransactionDataPojo getTransactionData() {
		return transactionData;
	}

	public void setTransactionData(TransactionDataPojo transactionData) {
		this.transactionData = transactionData;
	}

	@Override
	public String toString() {
		// Calls toString on both objects, so their own formats decide what appears in logs.
		return "DepositListenerInfo [redirectData=" + redirectData + ", transactionData=" + transactionData + ", ["
				+ new StringBuilder(String.valueOf(super.toString())).append("]").toString() + "]";
	}
}
