/*
 * Carries a composite-call error payload as a data response under the composite error message ID,
 * with one constructor leaving the payload empty and one attaching it.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.response.fo.CommonFOCompositeError;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO Composite API call error
 *  structure {@link CommonFOCompositeError}
 */
public class CommonFOCompositeErrorResponse extends DataResponseMessage<CommonFOCompositeError> {

    private static final long serialVersionUID = 3655433634132476462L;

    /**
     * Fixed at class load from the casino message enum; both constructors pass it.
     */
    public final static int ID = MessagesEnumCasino.CasinoGtsCompositeCommonFOErrorResponse.getId();

    public CommonFOCompositeErrorResponse() {
        super(ID);
    }

    public CommonFOCompositeErrorResponse(CommonFOCompositeError data) {
        super(ID, data);
    }
}
