/*
 * Game request carrying a dialog id and an input string for that dialog, both exposed through
 * IUKRealityCheckDialogMessageRequest; it registers under the CasinoDialogMessageRequest id and
 * adds these fields to those of AbstractGameRequest.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IUKRealityCheckDialogMessageRequest;

public class DialogMessageRequest extends AbstractGameRequest implements IUKRealityCheckDialogMessageRequest {

    private static final long serialVersionUID = 2036392145846299425L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogMessageRequest.getId();
    
    /**
     * Both fields start null and are filled only through their setters.
     */
    private String dialogId;
    private String input;
    
    public DialogMessageRequest() {
        super(ID);
    }
    
    @Override
    public String getDialogId() {
        return dialogId;
    }

    public void setDialogId(String dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    @Override
    public String toString() {
        // Prints both fields before the superclass string inside the brackets; null fields print
        // as null.
        return "UKRealityCheckDialogMessageRequest [dialogId=" + dialogId + ", input=" + input + ", " + super.toString() + "]";
    }
}
