/*
 * Response message typed to the close-game result structure; it offers only a no-argument
 * constructor, which passes nothing but the message ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOCloseGameResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO CloseGame API result
 *  structure {@link CommonPojoFOCloseGameResponse}
 */
public class CommonFOCloseGameResponse extends DataResponseMessage<CommonPojoFOCloseGameResponse> {

    private static final long serialVersionUID = 4927336942992417642L;

    /**
     * Resolved from the casino enum at class load.
     */
    public final static int ID = MessagesEnumCasino.CasinoGtsCloseGameCommonFOResponse.getId();

    public CommonFOCloseGameResponse() {
        super(ID);
    }
}
