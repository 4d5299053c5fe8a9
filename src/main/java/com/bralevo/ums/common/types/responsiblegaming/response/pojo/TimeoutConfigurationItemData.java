/*
 * Holds one timeout configuration item: the inherited ConfigurationItemData fields, a list of
 * selectable periods and three flags for login, deposit and bet. Accessors store and return values
 * directly with no checks.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class TimeoutConfigurationItemData extends ConfigurationItemData implements IData {

    private static final long serialVersionUID = 1L;

    private List<Long> availablePeriods;

    /**
     * Primitive flags, so an object whose setters were never called reports false for all three
     * rather than null.
     */
    private boolean loginEnabled;

    private boolean depositEnabled;

    private boolean betEnabled;

    public List<Long> getAvailablePeriods() {
	return availablePeriods;
    }

    public void setAvailablePeriods(List<Long> availablePeriods) {
	this.availablePeriods = availablePeriods;
    }

    public boolean isLoginEnabled() {
	return loginEnabled;
    }

    public void setLoginEnabled(boolean loginEnabled) {
	this.loginEnabled = loginEnabled;
    }

    public boolean isDepositEnabled() {
	return depositEnabled;
    }

    public void setDepositEnabled(boolean depositEnabled) {
	this.depositEnabled = depositEnabled;
    }

    public boolean isBetEnabled() {
	return betEnabled;
    }

    public void setBetEnabled(boolean betEnabled) {
	this.betEnabled = betEnabled;
    }

    /**
     * Appends super.toString(), so the inherited fields appear after the flags; the flags use " =
     * " with spaces while availablePeriods uses a bare "=".
     */
    @Override
    public String toString() {
	return "TimeoutConfigurationItemData [availablePeriods=" + availablePeriods + ", loginEnabled = " + loginEnabled + ", depositEnabled = " + depositEnabled + ", betEnabled = "
		+ betEnabled + ", super = " + super.toString() + "]";
    }
}
