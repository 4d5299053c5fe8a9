/*
 * Stores the correlation id for mathless game requests and exposes it through ICorrelationRequest,
 * so code that knows only that interface can read it; the message id goes straight to
 * AbstractGameRequest.
 */
package com.bralevo.casino.common.types.game.common.mathless.requests;

import com.bralevo.casino.common.types.game.requests.ICorrelationRequest;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Base of the mathless game requests: a game request that carries the id its reply is matched by.
 */
public abstract class AbstractCorrelationRequest extends AbstractGameRequest implements ICorrelationRequest {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setCorrelationId sets it.
     */
    private String correlationId;

    /**
     * The message id comes from the concrete subclass.
     */
    public AbstractCorrelationRequest(Integer id) {
        super(id);
    }

    @Override
    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    @Override
    public String toString() {
        // The correlation id comes before the base request's own text, e.g.
        // AbstractCorrelationRequest [correlationId=abc, ...].
        return "AbstractCorrelationRequest [correlationId=" + correlationId + ", " + super.toString() + "]";
    }
}
