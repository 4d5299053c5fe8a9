/*
 * Response message wrapping a DialogCloseInfo under the CasinoDialogCloseResponse id; failures go
 * through DialogCloseErrorResponse, which has its own id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.DialogCloseInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class DialogCloseResponse extends DataResponseMessage<DialogCloseInfo> {

    private static final long serialVersionUID = -1221393859748673549L;

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoDialogCloseResponse.getId();
    
    public DialogCloseResponse() {
        super(ID);
    }
    
    /**
     * Attaches the given close info under the fixed ID.
     */
    public DialogCloseResponse(DialogCloseInfo dialogCloseInfo) {
        super(ID, dialogCloseInfo);
    }
}
