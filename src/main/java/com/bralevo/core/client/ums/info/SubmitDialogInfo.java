/*
 * Carries a dialog answer: a Boolean accept flag and a bonus identifier string. Both stay null
 * until set, and the class has only accessors and a toString that prints both.
 */
package com.bralevo.core.client.ums.info;

import com.bralevo.core.common.types.api.IInfo;

public class SubmitDialogInfo implements IInfo {

    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    private Boolean accept;
    private String bonusIdentifier;

    public Boolean getAccept() {
        return accept;
    }

    public void setAccept(Boolean accept) {
        this.accept = accept;
    }

    public String getBonusIdentifier() {
        return bonusIdentifier;
    }

    public void setBonusIdentifier(String bonusIdentifier) {
        this.bonusIdentifier = bonusIdentifier;
    }
    
    @Override
    public String toString() {
        return "SubmitDialogInfo [accept=" + accept + ", bonusIdentifier=" + bonusIdentifier + "]";
    }
}
