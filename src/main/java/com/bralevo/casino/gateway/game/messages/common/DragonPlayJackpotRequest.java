/*
 * Request that carries one Boolean flag, readable either as the Boolean itself or as 1 or 0
 * through getIsActiveInt.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

public class DragonPlayJackpotRequest extends AbstractGameRequest {

    private static final long serialVersionUID = 5277936175683987923L;

    public static final int ID = MessagesEnumCasino.CasinoDragonPlayJackpotRequest.getId();

    /**
     * Null until setIsActive is called; getIsActive returns that null as is.
     */
    private Boolean isActive;

    public DragonPlayJackpotRequest() {
        super(ID);
    }

    public Boolean getIsActive() {
		return isActive;
	}
    
    /**
     * Maps true to 1 and false to 0; isActive must be set first, because unboxing a null Boolean
     * throws NullPointerException.
     */
    public Integer getIsActiveInt() {
    	return isActive ? 1 : 0;
    }

	public void setIsActive(Boolean isActive) {
		this.isActive = isActive;
	}

	@Override
    public String toString() {
        return "DragonPlayJackpotRequest [isActive=" + isActive + "]";
    }
}
