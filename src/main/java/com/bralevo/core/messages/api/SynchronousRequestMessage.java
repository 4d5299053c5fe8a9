/*
 * Abstract RequestMessage with a settable correlation id; each subclass passes its message id to
 * the constructor, and toString puts the correlation id before the base text.
 */
package com.bralevo.core.messages.api;

/**
 * Request answered by exactly one response that carries the same correlation id.
 */
public abstract class SynchronousRequestMessage extends RequestMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setCorrelationId is called.
     */
    private String correlationId;

    public SynchronousRequestMessage(Integer ID) {
        super(ID);
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    @Override
    public String toString() {
        return "SynchronousRequestMessage [correlationId=" + correlationId + ", " + super.toString() + "]";
    }
}
