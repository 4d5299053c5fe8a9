/*
 * One pending latency measurement: the request message ID, the millisecond time the request was
 * recorded, and the client context id. LatencyUtils appends these to a context's list and removes
 * one when a matching response arrives.
 */
package com.bralevo.core.messages.api;

public class LatencyItem {

    private Long startTimestamp;
    private Integer requestId;
    private Long clientId;

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public Integer getRequestId() {
        return requestId;
    }

    public void setRequestId(Integer requestId) {
        this.requestId = requestId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    @Override
    public String toString() {
        return "LatencyItem [startTimestamp=" + startTimestamp + ", requestId=" + requestId + ", clientId=" + clientId + "]";
    }
}
