/*
 * Response carrying a PickBonusConfirmationInfo payload; like its siblings, it only binds the
 * payload type and the enum-assigned id to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.response.PickBonusConfirmationInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class PickBonusConfirmationResponse extends DataResponseMessage<PickBonusConfirmationInfo> {

    /**
     * Fixed serialization version, so Java uses this number instead of computing one from the
     * class structure.
     */
    private static final long serialVersionUID = -1778772395103485479L;

    public static final int ID = MessagesEnumCasino.CasinoPickBonusConfirmationResponse.getId();

    public PickBonusConfirmationResponse() {
        super(ID);
    }

    public PickBonusConfirmationResponse(PickBonusConfirmationInfo data) {
        super(ID, data);
    }
}
