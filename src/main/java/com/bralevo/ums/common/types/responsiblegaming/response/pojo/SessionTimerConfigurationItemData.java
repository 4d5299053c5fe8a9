/*
 * Holds one session timer configuration item: the fields inherited from ConfigurationItemData plus
 * lists of timer periods, activation periods and actions, an accumulation value, a default timer
 * period and an extend flag. Every setter stores the given reference as it is and every getter
 * hands it back. No validation or copying happens here, so a list its owner changes after setting
 * it is also changed inside this object.
 */
package com.bralevo.ums.common.types.responsiblegaming.response.pojo;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class SessionTimerConfigurationItemData extends ConfigurationItemData implements IData {

    private static final long serialVersionUID = 1L;

    private List<Long> availableTimerPeriods;

    private List<String> availableActivationPeriods;

    private List<String> availableActions;

    private String accumulation;

    /**
     * Boxed, so null is possible and distinct from zero; the value is not checked against
     * availableTimerPeriods.
     */
    private Long defaultTimerPeriod;

    /**
     * Boxed Boolean, so three states exist: true, false, and null when never set.
     */
    private Boolean limitExtend;

    public List<Long> getAvailableTimerPeriods() {
	return availableTimerPeriods;
    }

    public void setAvailableTimerPeriods(List<Long> availableTimerPeriods) {
	this.availableTimerPeriods = availableTimerPeriods;
    }

    public List<String> getAvailableActivationPeriods() {
	return availableActivationPeriods;
    }

    public void setAvailableActivationPeriods(List<String> availableActivationPeriods) {
	this.availableActivationPeriods = availableActivationPeriods;
    }

    public List<String> getAvailableActions() {
	return availableActions;
    }

    public void setAvailableActions(List<String> availableActions) {
	this.availableActions = availableActions;
    }

    public String getAccumulation() {
	return accumulation;
    }

    public void setAccumulation(String accumulation) {
	this.accumulation = accumulation;
    }

    public Long getDefaultTimerPeriod() {
	return defaultTimerPeriod;
    }

    public void setDefaultTimerPeriod(Long defaultTimerPeriod) {
	this.defaultTimerPeriod = defaultTimerPeriod;

    }

    public Boolean getLimitExtend() {
        return limitExtend;
    }

    public void setLimitExtend(Boolean limitExtend) {
        this.limitExtend = limitExtend;
    }

    /**
     * Prints only the fields declared here; the ones inherited from ConfigurationItemData are left
     * out.
     */
    @Override
    public String toString() {
	return "SessionTimerConfigurationItemData [availableTimerPeriods=" + availableTimerPeriods + ", availableActivationPeriods="
		+ availableActivationPeriods + ", availableActions=" + availableActions + ", accumulation=" + accumulation + ", defaultTimerPeriod="
		+ defaultTimerPeriod + ", limitExtend=" + limitExtend + "]";
    }
}
