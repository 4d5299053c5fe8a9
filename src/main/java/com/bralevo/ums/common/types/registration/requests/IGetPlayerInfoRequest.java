package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;

import java.util.List;

/**
 * An empty requested-data list or an empty network-type list means return everything available.
 */
public interface IGetPlayerInfoRequest extends IGalaxyRequest {

    /**
     * Returns field codes and their values, stored in key-value custom system
     *
     * @returns {[KeyValue]}
     */
    List<KeyValue> getCustomData();

    /**
     * Filter used for selection of network(s)
     *
     * @return {[String]}
     */
    List<String> getPlayerNetworkDataFilters();

    /**
     * Request type
     *
     * @returns {String}
     */
    String getRequestType();

    /**
     * Types of social networks to return for player's info. Empty array returns all available networks
     * Example:
     *      []
     *      ["facebook"]
     *
     * @returns {[String]}
     */
    List<String> getRequestedNetworkTypes();

    /**
     * Array representing requested data to be returned with player's info. Empty array stands for all available fields
     * <p>
     * Supported fields:
     * Profile to list of field numbers
     *
     * @returns {[Integer]}
     */
    List<Integer> getRequestedPlayerData();

    /**
     * Request player contact preferences
     *
     * @returns {Boolean}
     */
    Boolean getReturnContactPreferences();
}
