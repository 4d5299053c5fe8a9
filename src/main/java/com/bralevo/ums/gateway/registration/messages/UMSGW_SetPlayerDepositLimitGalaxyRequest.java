/*
 * Request to set a player's deposit limit as an amount over a time period, with the values given
 * to the two-argument constructor or to the setters. Its type string is a fixed constant, and its
 * ID comes from MessagesEnum through the correlation-id base class.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.ISetPlayerDepositLimitGalaxyRequest;

public class UMSGW_SetPlayerDepositLimitGalaxyRequest extends AbstractCorrelationIdGalaxyRequest implements ISetPlayerDepositLimitGalaxyRequest {
    private static final long serialVersionUID = 4568762088207478504L;
    
    /**
     * Shared by every instance and returned by getType; no setter changes it, and toString leaves
     * it out.
     */
    private static final String type = "depositlimit";
    
    public static final Integer ID = MessagesEnum.UMSGW_UMSSetPlayerDepositLimitGalaxyRequest.getId();
    
    /**
     * Boxed Double, so it stays null until it is set, and no range is checked here.
     */
    private Double amount;
    
    private String timePeriod;
    
    public UMSGW_SetPlayerDepositLimitGalaxyRequest() {
        super(ID);
    }
    
    /**
     * Both values are stored as given, with no validation, so null or negative amounts pass
     * through unchanged.
     */
    public UMSGW_SetPlayerDepositLimitGalaxyRequest(final Double amount, final String period) {
        super(ID);
        this.amount = amount;
        timePeriod = period;
    }
    
    public String getType() {
        return type;
    }
    
    @Override
    public Double getAmount() {
        return amount;
    }
    
    public void setAmount(final Double amount) {
        this.amount = amount;
    }
    
    @Override
    public String getTimePeriod() {
        return timePeriod;
    }
    
    public void setTimePeriod(final String timePeriod) {
        this.timePeriod = timePeriod;
    }
    
    @Override
    public String toString() {
        // Prints the amount and period, then the base class text in brackets.
        return "SetPlayerDepositLimitGalaxyRequest [amount=" + amount + ", timePeriod=" + timePeriod + ", [" + super.toString() + "]" + "]";
    }
}
