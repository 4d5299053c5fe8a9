/*
 * Correlation-id request that describes a self-exclusion by action, product, period, end date and
 * timezone. Every field is a string except the Integer period type.
 */
package com.bralevo.ums.common.types.responsiblegaming.request;

import com.bralevo.system.common.types.api.ICorrelationIdRequest;

public interface ISelfExclusionRequest extends ICorrelationIdRequest {

    String getAction();

    String getEnddate();

    String getPeriod();

    Integer getPeriodtype();

    String getProduct();

    String getTimezone();
}
