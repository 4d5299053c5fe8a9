/*
 * Game request with no fields beyond the inherited window id; only its message id, from
 * CasinoAgeOfGodsJackpotRequest, sets it apart.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IAgeOfGodsJackpotRequest;

public class AgeOfGodsJackpotRequest extends AbstractGameRequest implements IAgeOfGodsJackpotRequest {

    private static final long serialVersionUID = -1562630104217571409L;
    
    public static final int ID = MessagesEnumCasino.CasinoAgeOfGodsJackpotRequest.getId();

    public AgeOfGodsJackpotRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Wraps the parent's text so the class name appears in logs.
        return "AgeOfGodsJackpotRequest [" + super.toString() + "]";
    }

}
