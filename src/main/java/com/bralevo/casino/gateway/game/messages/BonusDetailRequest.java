/*
 * Game request that names one bonus by its remote id, sent under the SystemGetBonusDetailsRequest
 * id together with the inherited window id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetBonusDetailsRequest;

public class BonusDetailRequest extends AbstractGameRequest implements  IGetBonusDetailsRequest{
    private static final long serialVersionUID = 7545224407488096399L;
    
    public static final int ID = MessagesEnumCasino.SystemGetBonusDetailsRequest.getId();

    private String remoteBonusId;

    public String getRemoteBonusId() {
        return remoteBonusId;
    }

    public void setRemoteBonusId(String remoteBonusId) {
        this.remoteBonusId = remoteBonusId;
    }

    public BonusDetailRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Builds the text in two steps: first the remote id with a literal ", toString: " label,
        // then the parent's text; a null id prints as null.
        String tmp = remoteBonusId + ", toString: ";
        return "BonusDetailRequest [remoteBonusId: " + tmp + super.toString() +"]";
    }
    
    
}
