/*
 * Abstract subclass of AbstractCorrelationIdRequest that only forwards the message id and wraps
 * the parent's toString text in a fixed AbstractCorrelationIdHttpRequest label.
 */
package com.bralevo.system.gateway.security.authentication.messages.http;

import com.bralevo.system.gateway.security.authentication.messages.AbstractCorrelationIdRequest;

public abstract class AbstractCorrelationIdHttpRequest extends AbstractCorrelationIdRequest
{

    public AbstractCorrelationIdHttpRequest(Integer messageId) {
        super(messageId);
    }

    @Override
    public String toString()
    {
        return "AbstractCorrelationIdHttpRequest [" + super.toString() + "]";
    }

}
