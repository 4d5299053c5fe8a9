/*
 * Carries the answer to a bonus confirmation dialog, made up of an accept flag and a bonus
 * identifier, as a request message with its own MessagesEnum id. The accept flag is a Boolean, so
 * it stays null until set.
 */
package com.bralevo.core.client.ums.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.messages.MessagesEnum;

public class SubmitDialogRequest extends RequestMessage {

    public static final Integer ID = MessagesEnum.UMSGW_BonusConfirmationSubmitDialogRequest.getId();

    private Boolean accept;
    private String bonusIdenifier;

    public Boolean getAccept() {
        return accept;
    }

    public void setAccept(Boolean accept) {
        this.accept = accept;
    }

    public String getBonusIdenifier() {
        return bonusIdenifier;
    }

    public void setBonusIdenifier(String bonusIdenifier) {
        this.bonusIdenifier = bonusIdenifier;
    }

    public SubmitDialogRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Appends super.toString() inside the brackets, so base request state appears after the
        // two local fields.
        return "SubmitDialogRequest [accept=" + accept + ", bonusIdenifier=" + bonusIdenifier + ", " + super.toString()
                + "]";
    }

}
