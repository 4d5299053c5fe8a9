/*
 * Holds a dialog id and its ordered string parameters as plain fields with no checks; the text
 * sits at index 0, so an empty list holds no text and calling get on a null list throws
 * NullPointerException.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;

import java.util.List;

/**
 * A dialog the server asks the player to accept: its id and its parameters (the first is the
 * message text).
 */
public class AcceptDialogNotificationInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    private String dialogID;
    private List<String> parameters;

    public String getDialogID() {
        return dialogID;
    }

    public void setDialogID(String dialogID) {
        this.dialogID = dialogID;
    }

    public List<String> getParameters() {
        return parameters;
    }

    /**
     * The caller's list is stored itself, not copied, so later changes to that list show through
     * getParameters.
     */
    public void setParameters(List<String> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        // List.toString prints the parameters in brackets, e.g. "parameters=[Accept terms, 3]".
        return "AcceptDialogNotificationInfo [dialogID=" + dialogID + ", parameters=" + parameters + "]";
    }
}
