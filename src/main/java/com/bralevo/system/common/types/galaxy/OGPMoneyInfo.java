/*
 * Holds an amount and a currency code as plain strings, set either by the two-argument constructor
 * or by the setters after the empty one.
 */
package com.bralevo.system.common.types.galaxy;

import com.bralevo.core.common.types.api.IInfo;

/**
 * An amount of money as the server sends it: the amount as a decimal string and the currency code.
 */
public class OGPMoneyInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Not parsed or validated here; arithmetic needs a conversion such as new BigDecimal("12.50"),
     * which keeps scale 2 exactly, where a double would not hold an exact decimal.
     */
    private String amount;
    private String currencyCode;

    public OGPMoneyInfo() {
    }

    public OGPMoneyInfo(String amount, String currencyCode) {
        this.amount = amount;
        this.currencyCode = currencyCode;
    }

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
        return "OGPMoneyInfo [amount=" + amount + ", currencyCode=" + currencyCode + "]";
    }
}
