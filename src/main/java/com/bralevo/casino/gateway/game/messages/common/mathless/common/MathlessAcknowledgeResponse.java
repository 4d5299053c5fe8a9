/*
 * Acknowledgement response carrying a MathlessAcknowledgeInfo payload; both constructors pass the
 * message id and a fixed type-name string to the common mathless response superclass, the second
 * also the payload.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;
import com.bralevo.casino.common.types.game.common.mathless.response.common.MathlessAcknowledgeInfo;

public class MathlessAcknowledgeResponse extends AbstractCommonMathlessResponse<MathlessAcknowledgeInfo> {
    /**
     * Fixed type-name constant passed to the superclass on construction.
     */
    public static final String _type = "com.pt.casino.common.AckResponse";
    public static final int ID = MessagesEnumCasino.CasinoMathlessAcknowledgeResponse.getId();

    public MathlessAcknowledgeResponse() {
        super(ID, _type);
    }

    public MathlessAcknowledgeResponse(MathlessAcknowledgeInfo data) {
        super(ID, _type, data);
    }
}
