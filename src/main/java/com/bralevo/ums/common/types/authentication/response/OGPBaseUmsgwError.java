/*
 * Base error for this package's *Error types: it extends OGPBaseUmsError, passes its three
 * constructors straight through, and adds a list of follow-up actions. Subclasses that declare no
 * constructors, such as LogoutError, get only the no-arg form.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.system.common.types.galaxy.OGPBaseUmsError;
import com.bralevo.ums.common.types.authentication.notification.pojo.ActionDataWrapper;

import java.util.List;

public class OGPBaseUmsgwError extends OGPBaseUmsError {

    private List<ActionDataWrapper> actions;

    public OGPBaseUmsgwError() {
        super();
    }
    
    
    public OGPBaseUmsgwError(int errorCode, String message) {
        super(errorCode, message);
    }

    public OGPBaseUmsgwError(int errorCode, String message, String details) {
        super(errorCode, message, details);
    }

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
        // Prints actions through the list's own toString, followed by the parent's output in
        // brackets.
        return "OGPBaseUmsgwError [actions=" + actions + ", [" + super.toString() + "]";
    }
    
}
