/*
 * A plain holder of currency formatting fields with no logic. Every field is a reference type, so
 * each one can be left null independently, and the setters store values exactly as given, without
 * checking them. Readers must therefore test each value for null before using it.
 */
package com.bralevo.ngm.games.common4.core.model;

/**
 * The player's currency and how the lobby writes amounts in it. A null field means "not sent by the
 * lobby": the game then falls back to its configuration.
 */
public class MoneyFormat {

    private String currencyCode;
    private String currencySign;
    private String decimalSeparator;
    private String groupSeparator;
    /**
     * The wrapper Boolean is what lets this field be absent; a caller that unboxes the result of
     * isSignPrefix into a boolean gets a NullPointerException when it is null.
     */
    private Boolean signPrefix;
    private String currencySeparator;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySign() {
        return currencySign;
    }

    public void setCurrencySign(String currencySign) {
        this.currencySign = currencySign;
    }

    public String getDecimalSeparator() {
        return decimalSeparator;
    }

    public void setDecimalSeparator(String decimalSeparator) {
        this.decimalSeparator = decimalSeparator;
    }

    public String getGroupSeparator() {
        return groupSeparator;
    }

    public void setGroupSeparator(String groupSeparator) {
        this.groupSeparator = groupSeparator;
    }

    public Boolean isSignPrefix() {
        return signPrefix;
    }

    public void setSignPrefix(Boolean signPrefix) {
        this.signPrefix = signPrefix;
    }

    public String getCurrencySeparator() {
        return currencySeparator;
    }

    public void setCurrencySeparator(String currencySeparator) {
        this.currencySeparator = currencySeparator;
    }
}
