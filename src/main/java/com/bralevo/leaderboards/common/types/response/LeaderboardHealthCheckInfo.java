/*
 * Adds no fields or methods of its own; all its data comes from AbstractCorrelationIdInfo and the
 * interface it implements.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

/**
 * Success response of a health check; it carries only the correlation id.
 */
public class LeaderboardHealthCheckInfo extends AbstractCorrelationIdInfo implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;
}
