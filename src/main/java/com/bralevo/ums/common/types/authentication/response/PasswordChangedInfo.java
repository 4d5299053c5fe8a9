/*
 * Password-change response that adds only a list of follow-up actions to the correlation-id base;
 * the list is stored and returned by reference, and toString appends the parent's output after it.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;

import java.util.List;

public class PasswordChangedInfo extends AbstractCorrelationIdInfo implements IInfo {

    
    private List<ActionDataWrapper> actions;
    /**
     * @return the actions
     */
    public List<ActionDataWrapper> getActions() {
        return actions;
    }
    /**
     * @param actions the actions to set
     */
    public void setActions(List<ActionDataWrapper> actions) {
        this.actions = actions;
    }
    
    @Override
    public String toString() {
        return "PasswordChangedInfo [actions=" + actions + ", [" + super.toString() + "]" + "]";
    }



}
