/*
 * Carries a casino name in a correlation-id request tagged with the system create-context message
 * id. The name is filled through the setter after the no-argument constructor and read back
 * through the interface getter.
 */
package com.bralevo.system.gateway.connection.messages;

import com.bralevo.system.common.types.api.connection.ICreateContextRequest;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.AbstractCorrelationIdRequest;

public class CreateContextRequest extends AbstractCorrelationIdRequest implements ICreateContextRequest {

    private static final long serialVersionUID = -4021281582673461806L;

    /**
     * Passed to the superclass constructor, so every instance reports this id.
     */
    public static final int ID = MessagesEnum.SystemCreateContextRequest.getId();

    private String casinoName;
    
    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
    }

    public CreateContextRequest() {
        super(ID);
    }

    @Override
    public String getCasinoName() {
        return casinoName;
    }
    
    @Override
    public String toString() {
        // Nests the superclass text inside this class's own brackets. A name that was never set
        // prints as the text null, because string concatenation converts it.
        return "CreateContextRequest [casinoName=" +  casinoName + ", [" + super.toString() + "]]";
    }

}
