/*
 * Carries a context id and an optional last known number in a correlation-id request tagged with
 * the system join-context id. Both fields start unset and are filled through setters after the
 * no-argument constructor; the interface getters then read them back.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.system.common.types.api.connection.IJoinContextRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.AbstractCorrelationIdRequest;

public class JoinContextRequest extends AbstractCorrelationIdRequest implements IJoinContextRequest {

    private static final long serialVersionUID = -4021281582673461808L;

    public static final int ID = MessagesEnum.SystemJoinContextRequest.getId();

    private String contextId;
    
    /**
     * Boxed and null until set, so an absent number stays distinct from zero.
     */
    private Integer lastKnownNumber = null;

    public JoinContextRequest() {
        super(ID);
    }
    
    @Override
    public Integer getLastKnownNumber(){
        return lastKnownNumber;
    }
    
    public void setLastKnownNumber(Integer lastKnownNumber){
        this.lastKnownNumber = lastKnownNumber;
    }


    @Override
    public String getContextId() {
        return contextId;
    }

    public void setContextId(String contextId) {
        this.contextId = contextId;
    }
    
    

    @Override
    public String toString() {
        // Prints only the context id and the superclass text. lastKnownNumber does not appear in
        // the output.
        return "JoinContextRequest [contextId=" +  contextId + ", [" + super.toString() + "]]";
    }

}
