/*
 * Concrete ResponseMessage with a settable correlation id; whoever builds the reply must copy the
 * request's id in through setCorrelationId, since nothing here does it.
 */
package com.bralevo.core.messages.api;

/**
 * Response to a {@link SynchronousRequestMessage}, echoing its correlation id.
 */
public class SynchronousResponseMessage extends ResponseMessage {

    private static final long serialVersionUID = 1L;

    /**
     * Null until setCorrelationId is called.
     */
    private String correlationId;

    public SynchronousResponseMessage(Integer ID) {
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
        return "SynchronousResponseMessage [correlationId=" + correlationId + ", " + super.toString() + "]";
    }
}
