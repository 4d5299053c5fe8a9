/*
 * Response message wrapping a DialogMessageInfo payload and tagged with the
 * CasinoDialogMessageResponse id taken from the casino enum.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DialogMessageInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DialogMessageResponse extends DataResponseMessage<DialogMessageInfo> {

    private static final long serialVersionUID = -1221393859748673549L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogMessageResponse.getId();
    
    /**
     * Only the id is passed here; use the other constructor to attach message info.
     */
    public DialogMessageResponse() {
        super(ID);
    }
    
    public DialogMessageResponse(DialogMessageInfo dialogMessageInfo) {
        super(ID, dialogMessageInfo);
    }
}
