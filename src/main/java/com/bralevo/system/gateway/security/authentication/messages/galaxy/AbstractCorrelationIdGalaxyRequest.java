/*
 * Abstract base for IGalaxyRequest messages that adds an error level and a correlation id on top
 * of RequestMessage, while each subclass supplies its own message id. Only the two-argument
 * constructor sets errorLevel; correlationId can only come from its setter, so it is null until
 * then. toString uses a fixed label whatever the runtime subclass is.
 */
package com.bralevo.system.gateway.security.authentication.messages.galaxy;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

public abstract class AbstractCorrelationIdGalaxyRequest extends RequestMessage implements IGalaxyRequest
{
	private Integer errorLevel;
	private String correlationId;
	
	/**
	 * Leaves errorLevel null; use the other constructor or setErrorLevel to give it a value.
	 */
	public AbstractCorrelationIdGalaxyRequest(Integer messageId)
	{
		super(messageId);
	}
	
	public AbstractCorrelationIdGalaxyRequest(Integer messageId, Integer errorLevel)
	{
		super(messageId);
		this.errorLevel 	= errorLevel;
	}
	

    /**
     * @return the errorLevel
     */
    public Integer getErrorLevel()
    {
        return errorLevel;
    }

    
    /**
     * @param errorLevel the errorLevel to set
     */
    public void setErrorLevel(Integer errorLevel)
    {
        this.errorLevel = errorLevel;
    }
    
    
    /**
     * @return the correlationId
     */
    public String getCorrelationId()
    {
        return correlationId;
    }
    
    
    /**
     * @param correlationId the correlationId to set
     */
    public void setCorrelationId(String correlationId)
    {
        this.correlationId = correlationId;
    }

    @Override
    public String toString()
    {
        // The label is a literal string, so every subclass prints
        // AbstractCorrelationIdGalaxyRequest here unless it overrides toString.
        return "AbstractCorrelationIdGalaxyRequest [errorLevel=" + errorLevel
                + ", correlationId=" + correlationId + ", [" + super.toString() + "]" + "]";
    }
}
