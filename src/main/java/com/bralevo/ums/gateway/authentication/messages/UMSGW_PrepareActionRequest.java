/*
 * Carries a request naming an action, a list of key/value parameters and a casino value. It is
 * built with the no-argument constructor and then filled through setters. The message ID comes
 * from MessagesEnum and is handed to the superclass at construction. The getters fulfil
 * IPrepareActionRequest, so code can read the request through that interface.
 */
package com.bralevo.ums.gateway.authentication.messages;

import com.bralevo.system.common.types.api.security.authentication.requests.StringKeyValuePair;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.authentication.request.IPrepareActionRequest;

import java.util.List;

public class UMSGW_PrepareActionRequest extends AbstractCorrelationIdGalaxyRequest implements IPrepareActionRequest {
    private static final long serialVersionUID = 1L;
    
    /**
     * Resolved once when the class is initialised, and every instance passes this same ID to the
     * superclass.
     */
    public static final Integer ID = MessagesEnum.UMSGW_PrepareActionRequest.getId();

    private String action;
    
    /**
     * Stored and returned as the same list reference, so changes a caller makes to the list after
     * setParameters show through getParameters.
     */
    private List<StringKeyValuePair> parameters;
    
    private String casino;
    
    public UMSGW_PrepareActionRequest() {
        super(ID);
    }

    @Override
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public List<StringKeyValuePair> getParameters() {
        return parameters;
    }

    public void setParameters(List<StringKeyValuePair> parameters) {
        this.parameters = parameters;
    }

    @Override
    public String getCasino() {
        return casino;
    }

    public void setCasino(String casino) {
        this.casino = casino;
    }

    @Override
    public String toString() {
        // Each field is concatenated as is, so an unset field prints as the text null, and the
        // superclass text is wrapped in its own brackets.
        return "UMSGW_PrepareActionRequest [action=" + action
                + ", parameters=" + parameters
                + ", casino=" + casino
                + ", [" + super.toString() + "]"
                + "]";
    }    
}
