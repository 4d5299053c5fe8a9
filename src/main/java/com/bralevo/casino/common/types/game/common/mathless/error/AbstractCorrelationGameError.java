/*
 * Adds a correlation id to the casino game error, so a mathless error can be paired with the
 * request it answers; subclasses pass their error code through the constructor.
 */
package com.bralevo.casino.common.types.game.common.mathless.error;

import com.bralevo.casino.common.types.game.response.AbstractCasinoGameError;

/**
 * Base of the mathless game errors: a game error that carries the correlation id of the request it
 * answers.
 */
public abstract class AbstractCorrelationGameError extends AbstractCasinoGameError {

    /**
     * Null until setCorrelationId is called, because the constructor never sets it.
     */
    private String correlationId;

    public AbstractCorrelationGameError(int errorCode) {
        super(errorCode);
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    @Override
    public String toString() {
        return "AbstractCorrelationGameError [correlationId=" + correlationId + ", " + super.toString() + "]";
    }
}
