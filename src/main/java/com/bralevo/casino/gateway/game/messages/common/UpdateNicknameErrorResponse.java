/*
 * Error reply to a nickname update, carrying an UpdateNicknameError payload in
 * DataResponseMessage, while the success reply uses a different base class.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.error.UpdateNicknameError;
import com.bralevo.core.messages.api.DataResponseMessage;

public class UpdateNicknameErrorResponse extends DataResponseMessage<UpdateNicknameError> {

    private static final long serialVersionUID = 2326551327319466270L;
    
    /**
     * Read from the enum when the class loads, so it is not a compile-time constant.
     */
    public static final int ID = MessagesEnumCasino.CasinoUpdateNicknameErrorResponse.getId();
    
    public UpdateNicknameErrorResponse() {
        super(ID);
    }

    public UpdateNicknameErrorResponse(UpdateNicknameError data) {
        super(ID, data);
    }
}
