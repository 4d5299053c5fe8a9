/*
 * Carries the self-exclusion time and enabled flag for a panic-button action as an ActionDataInfo
 * subtype with plain getters and setters; neither field is checked.
 */
package com.bralevo.ums.common.types.authentication.notification.pojo;

import com.bralevo.ums.common.types.authentication.ActionDataInfo;

public class ActionShowPanicButtonInfo extends ActionDataInfo {

    private Integer selfExcludeTime;
    private Boolean enabled;

    /**
     * Leaves both fields null, so getEnabled returns null rather than false until a setter runs.
     */
    public ActionShowPanicButtonInfo() {
    }

    /**
     * Defaults enabled to true, so only the two-argument form can build an instance whose flag is
     * false or null.
     */
    public ActionShowPanicButtonInfo(Integer selfExcludeTime) {
        this.selfExcludeTime = selfExcludeTime;
        this.enabled = true;
    }

    public ActionShowPanicButtonInfo(Integer selfExcludeTime, Boolean enabled) {
        this.selfExcludeTime = selfExcludeTime;
        this.enabled = enabled;
    }

    public Integer getSelfExcludeTime() {
        return selfExcludeTime;
    }

    public void setSelfExcludeTime(Integer selfExcludeTime) {
        this.selfExcludeTime = selfExcludeTime;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public String toString() {
        return "ActionShowPanicButtonInfo [selfExcludeTime=" + selfExcludeTime + ", enabled=" + enabled + "]";
    }
}
