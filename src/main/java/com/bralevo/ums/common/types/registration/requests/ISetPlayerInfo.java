package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.system.common.types.galaxy.IGalaxyRequest;
import com.bralevo.system.common.types.galaxy.KeyValue;

import java.util.List;
import java.util.Map;

/**
 * The change timestamp accepts a date alone or a date with time, with or without an offset.
 */
public interface ISetPlayerInfo extends IGalaxyRequest {

    /**
     * Custom address details
     *
     * @returns {AddressDetailsData}
     */
    AddressDetailsData getAddressDetails();

    /**
     * Contains current change timestamp. This timestamp is from previous request or after last rollback.
     * <p/>
     * 2014-10-30T12:00:00+02:00
     * 2014-10-30T13:00:00
     * 2014-10-30
     *
     * @returns {String}
     */
    String getChangeTimestamp();

    /**
     * Sets player's contact address
     *
     * @return {ContactAddressData}
     */
    ContactAddressData getContactAddress();

    /**
     * Set player's custom fields
     * Codes can be only field codes
     *
     * @return {[KeyValue]}
     */
    List<KeyValue> getCustomData();


    /**
     * Data map alows set any provided to UMS player data. List of data keys and their values can be changed from system to system
     *
     * @returns {[String, String]}
     */
    Map<String, String> getDataMap();

    /**
     * Updates player's data in networks, not in base
     *
     * @return {[NetworkPlayerDataData]}
     */
    List<NetworkPlayerDataData> getPlayerNetworkData();
}
