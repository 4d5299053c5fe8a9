/*
 * Load-results result response: a data response typed to the load-results result structure, built
 * empty or with a payload, always under the load-results response ID.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.response.fo.CommonPojoFOLoadResultsResponse;
import com.bralevo.core.messages.api.DataResponseMessage;

/**
 *  the response with CommonFO Load Results API call result
 *  structure {@link CommonPojoFOLoadResultsResponse}
 */
public class CommonFOLoadResultsResponse extends DataResponseMessage<CommonPojoFOLoadResultsResponse> {

    private static final long serialVersionUID = 3120798706454802610L;

    /**
     * Fixed at class load from the casino message enum.
     */
    public final static int ID = MessagesEnumCasino.CasinoGtsLoadResultsCommonFOResponse.getId();

    public CommonFOLoadResultsResponse() {
        super(ID);
    }

    public CommonFOLoadResultsResponse(CommonPojoFOLoadResultsResponse data) {
        super(ID, data);
    }

}
