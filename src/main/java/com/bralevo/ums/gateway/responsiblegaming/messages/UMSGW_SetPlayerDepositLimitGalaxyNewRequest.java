/*
 * Holds a deposit-limit request: an amount and a time period kept as text, plus a list of
 * DepositLimit entries, tagged with the enum message id. Values come in either all at once through
 * the three-argument constructor or one by one through setters, and neither path validates, parses
 * or copies them. The getters back the request interface, and toString prints all three fields
 * with the superclass text.
 */
package com.bralevo.ums.gateway.responsiblegaming.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.responsiblegaming.request.DepositLimit;
import com.bralevo.ums.common.types.responsiblegaming.request.ISetPlayerDepositLimitGalaxyNewRequest;

import java.util.List;

public class UMSGW_SetPlayerDepositLimitGalaxyNewRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerDepositLimitGalaxyNewRequest {

    private static final long serialVersionUID = 4568762088207478503L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerDepositLimitGalaxyNewRequest.getId();
    /**
     * Kept as a string; no numeric conversion or range check is done in this class.
     */
    private String amount;
    private String timePeriod;
    /**
     * The list passed in through the constructor or setter is kept by reference, so later changes
     * by the caller are visible here.
     */
    private List<DepositLimit> limits;

    public UMSGW_SetPlayerDepositLimitGalaxyNewRequest() {
        super(ID);
    }

    /**
     * Assigns the arguments after super(ID), so a request built here matches one built empty and
     * then filled with the three setters.
     */
    public UMSGW_SetPlayerDepositLimitGalaxyNewRequest(String amount, String timePeriod, List<DepositLimit> limits) {
        super(ID);
        this.amount = amount;
        this.timePeriod = timePeriod;
        this.limits = limits;
    }

    @Override
    public String getAmount() {
        return amount;
    }

    @Override
    public String getTimePeriod() {
        return timePeriod;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    @Override
    public List<DepositLimit> getLimits() {
        return limits;
    }

    public void setLimits(List<DepositLimit> limits) {
        this.limits = limits;
    }

    @Override
    public String toString() {
        return "SetPlayerDepositLimitGalaxyNewRequest [amount=" + amount + ", timePeriod=" + timePeriod + ", limits=" + limits + ", [" + super.toString() + "]" + "]";
    }
}
