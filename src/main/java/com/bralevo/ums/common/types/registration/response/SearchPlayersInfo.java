package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

/**
 * Response for SearchPlayers request
 */
public class SearchPlayersInfo extends AbstractCorrelationIdInfo implements IInfo {
    /**
     * Boxed, so a missing count stays null instead of 0. It is set apart from foundPlayers, and
     * nothing keeps the two in step.
     */
    private Integer resultCount;
    /**
     * Null until set, so readers must handle null as well as an empty list.
     */
    private List<PlayerData> foundPlayers;
    
    /**
     * @return the resultCount
     */
    public Integer getResultCount() {
        return resultCount;
    }
    /**
     * @param resultCount the resultCount to set
     */
    public void setResultCount(Integer resultCount) {
        this.resultCount = resultCount;
    }
    /**
     * @return the foundPlayers
     */
    public List<PlayerData> getFoundPlayers() {
        return foundPlayers;
    }
    /**
     * @param foundPlayers the foundPlayers to set
     */
    public void setFoundPlayers(List<PlayerData> foundPlayers) {
        this.foundPlayers = foundPlayers;
    }

    @Override
    public String toString() {
        return "SearchPlayersInfo [resultCount=" + resultCount + ", foundPlayers=" + foundPlayers + ", [" + super.toString() + "]" + "]";
    }
}
