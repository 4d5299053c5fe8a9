/*
 * Response wrapping a GameUnavailableError payload, tagged with its own message id and a fixed
 * type-name string, both handed to the common mathless response superclass by each constructor.
 */
package com.bralevo.casino.gateway.game.messages.common.mathless.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.common.mathless.error.GameUnavailableError;
import com.bralevo.casino.common.types.game.common.mathless.response.common.AbstractCommonMathlessResponse;

public class MathlessGameUnavailableErrorResponse extends AbstractCommonMathlessResponse<GameUnavailableError> {
    public static final String _type = "com.pt.casino.platform.game.GameUnavailableError";
    public static final int ID = MessagesEnumCasino.CasinoMathlessGameUnavailableErrorResponse.getId();

    public MathlessGameUnavailableErrorResponse() {
        super(ID, _type);
    }

    /**
     * Use this form when the error object is already built; the no-arg form leaves the payload
     * unset.
     */
    public MathlessGameUnavailableErrorResponse(GameUnavailableError data) {
        super(ID, _type, data);
    }
}
