/*
 * A request bean for regulation statuses whose only field of its own is historyLength. The
 * constructor binds the message id, and the superclass handles the correlation id. toString
 * combines the field with the superclass text.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.IGetPlayerRegulationStatusesRequest;

public class UMSGW_GetPlayerRegulationStatusesRequest extends AbstractCorrelationIdGalaxyRequest implements IGetPlayerRegulationStatusesRequest {

    private static final long serialVersionUID = 1L;

    public static final Integer ID = MessagesEnum.UMSGW_GetPlayerRegulationStatusesRequest.getId();

    /**
     * Held as a String, with no parsing or range check here; it stays null until setHistoryLength
     * is called.
     */
    private String historyLength;

    public UMSGW_GetPlayerRegulationStatusesRequest() {
        super(ID);
    }

    @Override
    public String getHistoryLength() {
        return historyLength;
    }

    public void setHistoryLength(String historyLength) {
        this.historyLength = historyLength;
    }

    @Override
    public String toString() {
        return "UMSGW_GetPlayerRegulationStatusesRequest [historyLength=" + historyLength + ", [" + super.toString() + "]" + "]";
    }

}
