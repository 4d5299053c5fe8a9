/*
 * Request message that holds a dialog id and the user's input under the CasinoDialogRequest id,
 * and exposes them as IAcceptDialogRequest. Both fields start null and are filled only through the
 * setters.
 */
package com.bralevo.casino.gateway.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.security.authentication.requests.IAcceptDialogRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class AcceptDialogRequest extends RequestMessage implements IAcceptDialogRequest {
    private static final long serialVersionUID = 6551767729039005079L;
    public static final int ID = MessagesEnum.CasinoDialogRequest.getId();
    
    private String dialogID;
    private String userInput;

    public AcceptDialogRequest() {
        super(ID);
    }
    
    public String getDialogID() {
        return dialogID;
    }

    public void setDialogID(String dialogID) {
        this.dialogID = dialogID;
    }

    public String getUserInput() {
        return userInput;
    }

    public void setUserInput(String userInput) {
        this.userInput = userInput;
    }

    @Override
    public String toString() {
        // Appends the base message's toString so both levels appear in logs; a null field prints
        // as the word null.
        return "AcceptDialogRequest [dialogID=" + dialogID + ", userInput=" + userInput + ", " + super.toString() + "]";
    }

}
