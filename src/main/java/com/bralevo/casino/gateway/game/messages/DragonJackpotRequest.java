/*
 * Game request holding a single type string, exposed through IDragonJackpotRequest and registered
 * under the CasinoDragonJackpotRequest id.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IDragonJackpotRequest;

public class DragonJackpotRequest extends AbstractGameRequest implements IDragonJackpotRequest {
    
    private static final long serialVersionUID = -497189330612416613L;
    
    /**
     * Known type values; setType accepts any string and never checks it against these.
     */
    public static final String CONTINUE = "continue";
    public static final String SPIN = "spin";

    /**
     * Message identifier
     */
    public static final int ID = MessagesEnumCasino.CasinoDragonJackpotRequest.getId();

    /**
     * Null until setType is called.
     */
    private String type;
    
    public DragonJackpotRequest() {
        super(ID);
    }
    
    
    /**
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Reads the type through getType and appends the superclass string directly after it.
        return "DragonJackpotRequest [type=" + getType() + super.toString() + "]";
    }
    
    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
