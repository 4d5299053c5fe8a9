/*
 * Gateway authentication request that adds a realMode integer and a checkTokenValidity flag to the
 * correlation-ID request base and exposes both through IAuthenticateRequest. The constructor fixes
 * the message ID from MessagesEnum; until they are set, the fields read 0 and false.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IAuthenticateRequest;

public class UMSGW_AuthenticateRequest extends AbstractCorrelationIdGalaxyRequest implements IAuthenticateRequest {

    private static final long serialVersionUID = -7403752506657125372L;

    public static final Integer ID = MessagesEnum.UMSGW_UMSAuthenticateRequest.getId();

    /**
     * Primitive int, so an unset value reads as 0, never null.
     */
    private int realMode;

    private boolean checkTokenValidity;

    /**
     * @return the realMode
     */
    @Override
    public int getRealMode() {
        return this.realMode;
    }

    @Override
    public boolean getCheckTokenValidity() {
        return this.checkTokenValidity;
    }

    /**
     * @param realMode the realMode to set
     */
    public void setRealMode(final int realMode) {
        this.realMode = realMode;
    }

    public void setCheckTokenValidity(boolean checkTokenValidity) {
        this.checkTokenValidity = checkTokenValidity;
    }

    public UMSGW_AuthenticateRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        // Local fields come first and the base class's text follows inside its own brackets; the
        // label reads AuthenticateRequest, without the gateway prefix.
        return "AuthenticateRequest [realMode=" + this.realMode + ", checkTokenValidity=" + this.checkTokenValidity + ", [" + super.toString() + "]" + "]";
    }
}
