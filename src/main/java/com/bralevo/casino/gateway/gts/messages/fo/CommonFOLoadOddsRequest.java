/*
 * Load-odds request on the shared game request, adding a draw ID and an event-set flag that are
 * read through the load-odds interface.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.requests.fo.ILoadOddsRequest;

/**
 *  the request to CommonFO Load Odds API call
 *  response is {@link CommonFOLoadOddsResponse}
 *  Error result is {@link CommonFOLoadOddsErrorResponse}
 *  structure {@link ILoadOddsRequest}
 */
public class CommonFOLoadOddsRequest extends CommonFOGtsGameRequest implements ILoadOddsRequest {

    private static final long serialVersionUID = 5065716769952686601L;

    public static final int ID = MessagesEnumCasino.CasinoGtsLoadOddsCommonFORequest.getId();

    /**
     * Protected rather than private, so subclasses can set both fields directly.
     */
    protected Long drawId;
    /**
     * Boxed Boolean, so it has three states: null when never set, true or false.
     */
    protected Boolean eventSet;

    public CommonFOLoadOddsRequest() {
        super(ID);
    }

    @Override
    public Long getDrawId() {
        return drawId;
    }

    public void setDrawId(Long drawId) {
        this.drawId = drawId;
    }

    @Override
    public String toString() {
        // drawId and eventSet come before the base fragment of game title, game ID and request
        // fields.
        final StringBuilder sb = new StringBuilder();
        sb.append("LoadOddsRequest [drawId=");
        sb.append(drawId);
        sb.append(", eventSet=");
        sb.append(eventSet);
        sb.append(", ");
        sb.append(super.toString());
        sb.append("]");
        return sb.toString();
    }

    @Override
    public Boolean getEventSet() {
        return eventSet;
    }

    public void setEventSet(Boolean eventSet) {
        this.eventSet = eventSet;
    }

}
