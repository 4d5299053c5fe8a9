/*
 * Pairs a list of PlayerLifetimeStatisticsData with a String timestamp. Both are set through
 * setters and printed along with the parent's toString output.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetPlayerLifetimeStatisticsInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    /**
     * This is null until setStatisticsList runs, and the stored list is the caller's own, not a
     * copy.
     */
    private List<PlayerLifetimeStatisticsData> statisticsList;
    /**
     * The timestamp is held as text, so this class neither parses nor checks its format.
     */
    private String statisticsTimestamp;

    public List<PlayerLifetimeStatisticsData> getStatisticsList() {
        return statisticsList;
    }

    public void setStatisticsList(List<PlayerLifetimeStatisticsData> statisticsList) {
        this.statisticsList = statisticsList;
    }

    public String getStatisticsTimestamp() {
        return statisticsTimestamp;
    }

    public void setStatisticsTimestamp(String statisticsTimestamp) {
        this.statisticsTimestamp = statisticsTimestamp;
    }

    @Override
    public String toString() {
        return "GetPlayerLifetimeStatisticsInfo [statisticsList=" + statisticsList + ", statisticsTimestamp="
                + statisticsTimestamp + ", [" + super.toString() + "]" + "]";
    }
}
