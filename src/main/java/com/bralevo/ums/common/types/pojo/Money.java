/*
 * Plain holder of an amount and a currency code. Both are stored exactly as given, with no parsing
 * or validation.
 */
package com.bralevo.ums.common.types.pojo;

import com.bralevo.core.common.types.api.IData;

/**
 * An amount of money of the UMS gateway: the amount as a decimal string and the currency code.
 */
public class Money implements IData {

	/**
	 * Kept as text, so "10.50" stays "10.50"; this class does no rounding or numeric conversion.
	 */
	private String amount;
	private String currencyCode;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	@Override
	public String toString() {
		return "Money [amount=" + amount + ", currencyCode=" + currencyCode + "]";
	}
}
