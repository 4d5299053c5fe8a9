/*
 * A response message carrying a RegulatorLoginInfo payload under the regulator login response id.
 * It is constructed either with the info passed to DataResponseMessage or with no payload.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.response.RegulatorLoginInfo;
import com.bralevo.core.messages.api.DataResponseMessage;

public class RegulatorLoginResponse extends DataResponseMessage<RegulatorLoginInfo> {

    private static final long serialVersionUID = 1301892850936127325L;
	public static final int ID = MessagesEnumCasino.CasinoRegulatorLoginResponse.getId();

	public RegulatorLoginResponse(RegulatorLoginInfo info) {
        super(ID, info);
    }

    public RegulatorLoginResponse() {
        super(ID);
    }

}
