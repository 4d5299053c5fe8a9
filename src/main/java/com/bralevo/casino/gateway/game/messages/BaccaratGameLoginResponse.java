/*
 * Response message that wraps a BaccaratGameLoginInfo payload under the
 * CasinoBaccaratGameLoginResponse id; one constructor sets only the id, the other also sets the
 * payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.BaccaratGameLoginInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class BaccaratGameLoginResponse extends DataResponseMessage<BaccaratGameLoginInfo> {

    private static final long serialVersionUID = 7048423440430372796L;
    
    /**
     * Read once from the enum when the class is initialized and shared by all instances.
     */
    public static final int ID = MessagesEnumCasino.CasinoBaccaratGameLoginResponse.getId();

    public BaccaratGameLoginResponse() {
        super(ID);
    }

    public BaccaratGameLoginResponse(BaccaratGameLoginInfo info) {
        super(ID, info);
    }
}
