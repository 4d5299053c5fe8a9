/*
 * Carries an update to a player's profile through the gateway: a change timestamp, a string map of
 * field values, custom key-value data, address details, contact address and network data. The
 * no-arg constructor hands the MessagesEnum id to the correlation-id superclass. The other
 * constructors call this() before filling fields, so every instance gets that id. Readers use the
 * IUpdatePlayerInfoRequest getters, while the setters let a caller fill the remaining fields after
 * construction. toString builds a text form in which each dataMap value is passed through
 * SecurityUtils.getMaskedValue.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.AddressDetailsData;
import com.bralevo.ums.common.types.registration.requests.ContactAddressData;
import com.bralevo.ums.common.types.registration.requests.IUpdatePlayerInfoRequest;
import com.bralevo.ums.common.types.registration.requests.NetworkPlayerDataData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSGW_UpdatePlayerInfoRequest extends AbstractCorrelationIdGalaxyRequest implements IUpdatePlayerInfoRequest {

    private static final long serialVersionUID = -3210426631776593091L;

    /**
     * Read from MessagesEnum once at class load and handed to the superclass by every constructor.
     */
    public static final Integer ID = MessagesEnum.UMSGW_UMSUpdatePlayerInfoRequest.getId();
    
    private String changeTimestamp;
    /**
     * Starts as an empty HashMap so the no-arg path has a map. Both data-taking constructors and
     * setDataMap replace it with the caller's reference, which may be null.
     */
    private Map<String,String> dataMap = new HashMap<String, String>(); 
    private List<KeyValue> customData;
    private AddressDetailsData addressDetails;
    private ContactAddressData contactAddress;
    private List<NetworkPlayerDataData> playerNetworkData;

    public UMSGW_UpdatePlayerInfoRequest() {
        super(ID);
    }

    /**
     * Calls this() first so the superclass receives ID; customData, addressDetails, contactAddress
     * and playerNetworkData stay null.
     */
    public UMSGW_UpdatePlayerInfoRequest(String changeTimestamp, Map<String,String> dataMap) {
        this();
        this.changeTimestamp = changeTimestamp;
        this.dataMap = dataMap;
    }

    /**
     * Same as the two-argument form but also stores customData; the address fields and network
     * data remain null until set.
     */
    public UMSGW_UpdatePlayerInfoRequest(String changeTimestamp, Map<String,String> dataMap, List<KeyValue> customData) {
        this();
        this.changeTimestamp = changeTimestamp;
        this.dataMap = dataMap;
        this.customData = customData;
    }

    @Override
    public String getChangeTimestamp() {
        return changeTimestamp;
    }

    public void setChangeTimestamp(String changeTimestamp) {
        this.changeTimestamp = changeTimestamp;
    }

    @Override
    public Map<String, String> getDataMap() {
        return this.dataMap;
    }

    /**
     * Keeps the caller's map object itself rather than a copy, so later changes to that map show
     * up in getDataMap and toString.
     */
    public void setDataMap(Map<String,String> dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public List<KeyValue> getCustomData() {
        return customData;
    }

    public void setCustomData(List<KeyValue> customData) {
        this.customData = customData;
    }

    @Override
    public AddressDetailsData getAddressDetails() {
        return addressDetails;
    }

    public void setAddressDetails(AddressDetailsData addressDetails) {
        this.addressDetails = addressDetails;
    }

    @Override
    public ContactAddressData getContactAddress() {
        return contactAddress;
    }

    public void setContactAddress(ContactAddressData contactAddress) {
        this.contactAddress = contactAddress;
    }

    @Override
    public List<NetworkPlayerDataData> getPlayerNetworkData() {
        return playerNetworkData;
    }

    public void setPlayerNetworkData(List<NetworkPlayerDataData> playerNetworkData) {
        this.playerNetworkData = playerNetworkData;
    }

    @Override
    public String toString() {
        
        // Separate map so that masking never alters the stored dataMap; when dataMap is null it
        // stays empty and prints as {}.
        Map<String,String> dataMapSecured = new HashMap<String, String>();
        
        if (this.dataMap != null) {
            for (Map.Entry<String, String> entry : this.dataMap.entrySet()) {
                // Keys are copied as they are; only values go through getMaskedValue.
                dataMapSecured.put(entry.getKey(), SecurityUtils.getMaskedValue(entry.getValue()));
            }
        }
        
        // The remaining fields print through their own toString, and the superclass text is nested
        // in an inner bracket pair at the end.
        return "UpdatePlayerInfoRequest [" +
               "changeTimestamp=" + changeTimestamp + 
               ", dataMap=" + dataMapSecured +
               ", customData=" + customData +
               ", addressDetails=" + addressDetails +
               ", contactAddress=" + contactAddress +
               ", [" + super.toString() + "]" + "]";
    }

}
