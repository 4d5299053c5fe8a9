package com.bralevo.ums.common.types.registration.requests;

import java.util.Map;

/**
 * Class representing player's network and data in it
 */
public class NetworkPlayerDataData {

    // external network id
    private String networkId;

    // data in network map
    private Map<String, String> networkData;

    /**
     *
     * Get network id
     *
     * @return String
     */
    public String getNetworkId() {
        return networkId;
    }

    public void setNetworkId(String networkId) {
        this.networkId = networkId;
    }

    /**
     * Get network data as map
     *
     * @return {Map<String, String>}
     */
    public Map<String, String> getNetworkData() {
        return networkData;
    }

    /**
     * Stores the caller's map itself, so later changes to it show through getNetworkData.
     */
    public void setNetworkData(Map<String, String> networkData) {
        this.networkData = networkData;
    }

	/**
	 * Prints the whole network data map unmasked.
	 */
	@Override
	public String toString() {
		return "NetworkPlayerDataData [networkId=" + networkId + ", networkData=" + networkData + "]";
	}

	
}
