/*
 * Holds the concrete response message classes for game init and for spins, so that shared code can
 * register handlers for them without knowing the game's own types. MathlessRoundProcessor reads
 * the spin class both to register spin handlers and to clear them on error. Both fields stay null
 * until their setters are called.
 */
package com.bralevo.ngm.games.common4.slot.mathless.net;

import com.bralevo.casino.common.types.game.common.mathless.response.MathlessInitGameInfo;
import com.bralevo.casino.common.types.game.common.mathless.response.MathlessSpinInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class MathlessTypeResolver {

    private Class<? extends DataResponseMessage<? extends MathlessInitGameInfo>> initGameResponseClass;

    private Class<? extends DataResponseMessage<? extends MathlessSpinInfo>> spinResponseClass;

    public Class<? extends DataResponseMessage<? extends MathlessInitGameInfo>> getInitGameResponseClass() {
        return initGameResponseClass;
    }

    public void setInitGameResponseClass(Class<? extends DataResponseMessage<? extends MathlessInitGameInfo>> initGameResponseClass) {
        this.initGameResponseClass = initGameResponseClass;
    }


    public Class<? extends DataResponseMessage<? extends MathlessSpinInfo>> getSpinResponseClass() {
        return spinResponseClass;
    }

    public void setSpinResponseClass(Class<? extends DataResponseMessage<? extends MathlessSpinInfo>> spinResponseClass) {
        this.spinResponseClass = spinResponseClass;
    }
}
