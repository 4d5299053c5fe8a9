package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;

/**
 * The per-criteria timeout in SearchCriteria is preferred over the query timeout here.
 */
public interface ISearchPlayersRequest extends IGalaxyRequest {

    /**
     * MS SQL query timeout in milliseconds set by client. NOTE: it is better to set timeout in SearchCriteria for each search critera
     *
     * @return {Integer}
     */
    Integer getQueryTimeout();

    /**
     * Requested player data
     *
     * @return {RequestedPlayerData}
     */
    RequestedPlayerData getRequestedPlayerData();

    /**
     * Search critera
     *
     * @return {SearchCriteria}
     */
    SearchCriteria getSearchCriteria();
}
