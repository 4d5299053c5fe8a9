/*
 * Data carrying a correlation id; CORRELATION_ID_FIELD holds that field's name.
 */
package com.bralevo.core.common.types.api;

public interface ISynchronousCorrelationIdData extends IData {
    String CORRELATION_ID_FIELD = "correlationId";
    String getCorrelationId();
    void setCorrelationId(String correlationId);
}
