/*
 * Load-results request on the shared game request, adding a nullable draw ID read through the
 * load-results interface; the title and game ID come from the base.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ILoadResultsRequest;

/**
 *  the request to CommonFO Load Results API call
 *  response is {@link CommonFOLoadResultsResponse}
 *  Error result is {@link CommonFOLoadResultsErrorResponse}
 *  structure {@link ILoadResultsRequest}
 */
public class CommonFOLoadResultsRequest extends CommonFOGtsGameRequest implements ILoadResultsRequest {

    private static final long serialVersionUID = -6742999355403444362L;

    public static final int ID = MessagesEnumCasino.CasinoGtsLoadResultsCommonFORequest.getId();

    private Long drawId;

    public CommonFOLoadResultsRequest() {
        super(ID);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Closes the bracket right after drawId and appends the base fragment outside it, as in
        // LoadResultsRequest [drawId=5]gameTitle=..., gameId=....
        sb.append("LoadResultsRequest [drawId=");
        sb.append(drawId);
        sb.append("]");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public Long getDrawId() {
        return drawId;
    }

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }
}
