/*
 * Adds a correlation id to RequestMessage; the message id must come from the subclass, since the
 * only constructor takes it and hands it to RequestMessage.
 */
package com.bralevo.system.gateway.security.authentication.messages;

import com.bralevo.core.messages.api.RequestMessage;
import com.bralevo.system.common.types.api.ICorrelationIdRequest;

/**
 * Base for requests that carry a correlation id on top of a caller-supplied message id.
 */
public abstract class AbstractCorrelationIdRequest extends RequestMessage implements ICorrelationIdRequest
{
    private static final long serialVersionUID = 1L;

    /**
     * Null until setCorrelationId is called.
     */
    private String correlationId;

    /**
     * There is no default constructor, so every subclass calls this one; e.g.
     * LoginWithTokenRequest passes its own ID constant.
     */
    public AbstractCorrelationIdRequest(Integer messageId)
    {
        super(messageId);
    }

    @Override
    public String getCorrelationId()
    {
        return correlationId;
    }

    @Override
    public void setCorrelationId(String correlationId)
    {
        this.correlationId = correlationId;
    }

    @Override
    public String toString()
    {
        // Nested inside subclass output, so the correlation id also appears in
        // LoginWithTokenRequest's toString.
        return "AbstractCorrelationIdRequest [correlationId=" + correlationId + ", [" + super.toString() + "]]";
    }
}
