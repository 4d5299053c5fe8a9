/*
 * A response describing deposit-limit settings: a list of predefined limit entries, the time
 * periods that may be chosen and which of them are defaults, and several Integer switches. It
 * extends AbstractCorrelationIdInfo, and toString appends the inherited text after the fields.
 * Lists are stored and returned as the same references, so a caller that changes a list obtained
 * from a getter changes this object's state.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetCasinoDepositLimitsSettingsInfo extends AbstractCorrelationIdInfo implements IInfo {

    /**
     * A fixed value, so the serialized form stays compatible after edits to this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Entries of PredefinedDepositLimitsData; the list may be null or empty, and nothing here
     * checks it.
     */
    private List<PredefinedDepositLimitsData> predefinedLimits;
    private List<String> availableTimePeriods;
    /**
     * Held apart from availableTimePeriods; nothing here requires each default to appear in that
     * list.
     */
    private List<String> defaultPeriods;
    /**
     * A free String with no allowed values defined in this class.
     */
    private String predefinedType;
    /**
     * This and the Integer switches below pass through as received. None has a default, so a
     * missing switch stays null rather than 0.
     */
    private Integer isEnabled;
    private Integer playerMustSetLimits;
    private Integer multiplePeriodsEnabled;
    private Integer allPeriodsRequired;
    private Integer noLimitsAllowed;
    private Integer allowLimitsOverDefault;

    public List<PredefinedDepositLimitsData> getPredefinedLimits() {
        return predefinedLimits;
    }

    public void setPredefinedLimits(List<PredefinedDepositLimitsData> predefinedLimits) {
        this.predefinedLimits = predefinedLimits;
    }

    public List<String> getAvailableTimePeriods() {
        return availableTimePeriods;
    }

    public void setAvailableTimePeriods(List<String> availableTimePeriods) {
        this.availableTimePeriods = availableTimePeriods;
    }

    public List<String> getDefaultPeriods() {
        return defaultPeriods;
    }

    public void setDefaultPeriods(List<String> defaultPeriods) {
        this.defaultPeriods = defaultPeriods;
    }

    public String getPredefinedType() {
        return predefinedType;
    }

    public void setPredefinedType(String predefinedType) {
        this.predefinedType = predefinedType;
    }

    public Integer getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(Integer isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Integer getPlayerMustSetLimits() {
        return playerMustSetLimits;
    }

    public void setPlayerMustSetLimits(Integer playerMustSetLimits) {
        this.playerMustSetLimits = playerMustSetLimits;
    }

    public Integer getMultiplePeriodsEnabled() {
        return multiplePeriodsEnabled;
    }

    public void setMultiplePeriodsEnabled(Integer multiplePeriodsEnabled) {
        this.multiplePeriodsEnabled = multiplePeriodsEnabled;
    }

    public Integer getAllPeriodsRequired() {
        return allPeriodsRequired;
    }

    public void setAllPeriodsRequired(Integer allPeriodsRequired) {
        this.allPeriodsRequired = allPeriodsRequired;
    }

    public Integer getNoLimitsAllowed() {
        return noLimitsAllowed;
    }

    public void setNoLimitsAllowed(Integer noLimitsAllowed) {
        this.noLimitsAllowed = noLimitsAllowed;
    }
    
    public Integer getAllowLimitsOverDefault() {
        return allowLimitsOverDefault;
    }

    public void setAllowLimitsOverDefault(Integer allowLimitsOverDefault) {
        this.allowLimitsOverDefault = allowLimitsOverDefault;
    }
    
    @Override
    public String toString() {
        // Prints each list through its own toString, so a long predefinedLimits list gives a long
        // line.
        return "GetCasinoDepositLimitsSettingsInfo [predefinedLimits=" + predefinedLimits + ", availableTimePeriods=" + availableTimePeriods
                + ", defaultPeriods=" + defaultPeriods + ", predefinedType=" + predefinedType + ", isEnabled=" + isEnabled
                + ", playerMustSetLimits=" + playerMustSetLimits + ", multiplePeriodsEnabled=" + multiplePeriodsEnabled
                + ", allPeriodsRequired=" + allPeriodsRequired + ", noLimitsAllowed=" + noLimitsAllowed + ", allowLimitsOverDefault=" + allowLimitsOverDefault + ", [" + super.toString() + "]"
                + "]";
    }
    
}
