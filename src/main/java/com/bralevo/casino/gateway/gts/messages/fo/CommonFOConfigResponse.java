/*
 * Config result response: a data response typed to the config result structure, created empty or
 * with the result payload, always tagged with the config response ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOConfigResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO Config API call result
 *  structure {@link CommonPojoFOConfigResponse}
 */
public class CommonFOConfigResponse extends DataResponseMessage<CommonPojoFOConfigResponse> {

    private static final long serialVersionUID = -6518374058856515080L;

    public final static int ID = MessagesEnumCasino.CasinoGtsConfigCommonFOResponse.getId();

    /**
     * Sets only the message ID; the payload stays absent.
     */
    public CommonFOConfigResponse() {
        super(ID);
    }

    public CommonFOConfigResponse(CommonPojoFOConfigResponse data) {
        super(ID, data);
    }

}
