/*
 * Response message that wraps a BrokenGamesListInfo payload under the
 * CasinoBrokenGamesListResponse id; the no-argument constructor sets only the id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BrokenGamesListInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BrokenGamesListResponse extends DataResponseMessage<BrokenGamesListInfo>{

    private static final long serialVersionUID = -2921596124465425707L;
    
    public static final int ID = MessagesEnumCasino.CasinoBrokenGamesListResponse.getId();

    public BrokenGamesListResponse() {
        super(ID);
    }

    /**
     * data is handed to the parent as the payload together with the fixed id.
     */
    public BrokenGamesListResponse(BrokenGamesListInfo data) {
        super(ID, data);
    }

}
