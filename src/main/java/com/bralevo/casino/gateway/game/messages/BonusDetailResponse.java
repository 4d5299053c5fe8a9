/*
 * Response message that wraps a BonusDetailsInfo payload under the SystemGetBonusDetailsResponse
 * id; it can be built with only the id or with the info as well.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BonusDetailsInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BonusDetailResponse extends DataResponseMessage<BonusDetailsInfo>{
    private static final long serialVersionUID = 122727853689367389L;
    
    /**
     * Read once from the enum and shared by every instance.
     */
    public static final int ID = MessagesEnumCasino.SystemGetBonusDetailsResponse.getId();
    
    public BonusDetailResponse(){
        super(ID);
    }
    
    public BonusDetailResponse(BonusDetailsInfo info){
        super(ID, info);
    }
}
