/*
 * Load-odds result response: a data response typed to the load-odds result structure, built empty
 * or with a result payload and tagged with the load-odds response ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOLoadOddsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO Load Odds API call result
 *  structure {@link CommonPojoFOLoadOddsResponse}
 */
public class CommonFOLoadOddsResponse extends DataResponseMessage<CommonPojoFOLoadOddsResponse> {

    private static final long serialVersionUID = 1440131597494067618L;

    public final static int ID = MessagesEnumCasino.CasinoGtsLoadOddsCommonFOResponse.getId();

    public CommonFOLoadOddsResponse() {
        super(ID);
    }

    /**
     * Attaches the result payload with the fixed ID.
     */
    public CommonFOLoadOddsResponse(CommonPojoFOLoadOddsResponse data) {
        super(ID, data);
    }

}
