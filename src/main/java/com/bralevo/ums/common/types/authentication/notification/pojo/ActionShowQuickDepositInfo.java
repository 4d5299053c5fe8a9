/*
 * Holds quick-deposit action settings as an ActionDataInfo subtype: an enable flag, an integer
 * mode, three window and alert flags and a threshold amount. All are boxed so each may be null,
 * and values pass through unchanged with no range or format checks.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ActionShowQuickDepositInfo extends ActionDataInfo {

    private Boolean enable;
    /**
     * No range is enforced here; any Integer, including null, is stored as given.
     */
    private Integer mode;
    private Boolean openButtonAlert;
    private Boolean openLoginWindow;
    private Boolean openWindow;
    /**
     * Kept as a String, so this class never parses, rounds or validates the amount.
     */
    private String thresholdAmount;

    /**
     * Leaves every field null; setters fill them in one at a time.
     */
    public ActionShowQuickDepositInfo() {
    }

    /**
     * Arguments map one to one onto fields in declaration order; the three adjacent Boolean flags
     * share a type, so swapping them still compiles.
     */
    public ActionShowQuickDepositInfo(Boolean enable, Integer mode, Boolean openButtonAlert, Boolean openLoginWindow, Boolean openWindow, String thresholdAmount) {
        this.enable = enable;
        this.mode = mode;
        this.openButtonAlert = openButtonAlert;
        this.openLoginWindow = openLoginWindow;
        this.openWindow = openWindow;
        this.thresholdAmount = thresholdAmount;
    }

    public Boolean getEnable() {
        return enable;
    }

    public void setEnable(Boolean enable) {
        this.enable = enable;
    }

    public Integer getMode() {
        return mode;
    }

    public void setMode(Integer mode) {
        this.mode = mode;
    }

    public Boolean getOpenButtonAlert() {
        return openButtonAlert;
    }

    public void setOpenButtonAlert(Boolean openButtonAlert) {
        this.openButtonAlert = openButtonAlert;
    }

    public Boolean getOpenLoginWindow() {
        return openLoginWindow;
    }

    public void setOpenLoginWindow(Boolean openLoginWindow) {
        this.openLoginWindow = openLoginWindow;
    }

    public Boolean getOpenWindow() {
        return openWindow;
    }

    public void setOpenWindow(Boolean openWindow) {
        this.openWindow = openWindow;
    }

    public String getThresholdAmount() {
        return thresholdAmount;
    }

    public void setThresholdAmount(String thresholdAmount) {
        this.thresholdAmount = thresholdAmount;
    }

    @Override
    public String toString() {
        return "ActionShowQuickDepositInfo [enable=" + enable + ", mode=" + mode + ", openButtonAlert=" + openButtonAlert + ", openLoginWindow=" + openLoginWindow + ", openWindow=" + openWindow
                + ", thresholdAmount=" + thresholdAmount + "]";
    }
}
