/*
 * A response carrying a SetIpAddressInfo payload under the set-IP-address response id. It is
 * created either empty or with the info forwarded to DataResponseMessage.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.SetIpAddressInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class SetIpAddressResponse extends DataResponseMessage<SetIpAddressInfo> {
    private static final long serialVersionUID = -7901862952560497484L;
    public static final int ID = MessagesEnumCasino.CasinoSetIpAddressResponse.getId();

    public SetIpAddressResponse() {
        super(ID);
    }

    public SetIpAddressResponse(SetIpAddressInfo info) {
        super(ID, info);
    }

    @Override
    public String toString() {
        // Always yields "SetIpAddressResponse{}", so the payload never appears in the string.
        return new StringBuilder("SetIpAddressResponse{").append('}').toString();
    }
}
