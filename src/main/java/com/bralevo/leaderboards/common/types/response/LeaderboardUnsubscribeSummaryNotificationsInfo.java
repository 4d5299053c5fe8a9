/*
 * Success response for unsubscribing from summary notifications, with no fields beyond what
 * AbstractCorrelationIdInfo provides.
 */
package com.bralevo.leaderboards.common.types.response;

import com.bralevo.core.common.types.api.ISynchronousCorrelationIdData;
import com.bralevo.leaderboards.services.AbstractCorrelationIdInfo;

public class LeaderboardUnsubscribeSummaryNotificationsInfo extends AbstractCorrelationIdInfo
        implements ISynchronousCorrelationIdData {

    private static final long serialVersionUID = 1L;
}
