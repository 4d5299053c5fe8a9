/*
 * Request carrying the data needed to create a player record: address details, contact address,
 * network player data, a token, a casino name, a change timestamp, custom key-value data and a
 * string-to-string data map. An instance can be built empty and filled through setters. It can
 * also come from the convenience constructors, which first chain to this() so the message ID
 * reaches AbstractCorrelationIdGalaxyRequest. Its toString builds a masked copy of the data map
 * and a partially masked token, so the printed text holds those masked forms instead of the raw
 * values.
 */
package com.bralevo.ums.gateway.registration.messages;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.system.common.types.galaxy.KeyValue;
import com.bralevo.system.common.types.messages.MessagesEnum;
import com.bralevo.system.gateway.security.authentication.messages.galaxy.AbstractCorrelationIdGalaxyRequest;
import com.bralevo.ums.common.types.registration.requests.AddressDetailsData;
import com.bralevo.ums.common.types.registration.requests.ContactAddressData;
import com.bralevo.ums.common.types.registration.requests.ICreatePlayerInfoRequest;
import com.bralevo.ums.common.types.registration.requests.NetworkPlayerDataData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class UMSGW_CreatePlayerInfoRequest extends AbstractCorrelationIdGalaxyRequest implements
        ICreatePlayerInfoRequest {

    private static final long serialVersionUID = 8156410518025958682L;
    public static final Integer ID = MessagesEnum.UMSGW_UMSCreatePlayerInfoRequest.getId();

    private AddressDetailsData addressDetails;
    private ContactAddressData contactAddress;
    private List<NetworkPlayerDataData> playerNetworkData;
    private String token;

    /**
     * Starts as an empty map, but the constructors and setDataMap replace it with the caller's
     * map, which may be null; toString guards against that.
     */
    private Map<String, String> dataMap = new HashMap<String, String>();
    private String changeTimestamp;
    private String casinoName;
    private List<KeyValue> customData;

    public UMSGW_CreatePlayerInfoRequest() {
        super(ID);
    }

    /**
     * Calling this() first runs super(ID) and the field initialisers, so the default empty map
     * exists briefly before the argument replaces it.
     */
    public UMSGW_CreatePlayerInfoRequest(String changeTimestamp, Map<String, String> dataMap, String casinoName) {

        this();
        this.changeTimestamp = changeTimestamp;
        this.dataMap = dataMap;
        this.casinoName = casinoName;

    }
    /**
     * Works like the three-argument form but also stores the custom key-value list; customData
     * stays null under the other constructors.
     */
    public UMSGW_CreatePlayerInfoRequest(String changeTimestamp, Map<String, String> data, String casinoName,
            List<KeyValue> customData) {

        this();
        this.changeTimestamp = changeTimestamp;
        this.dataMap = data;
        this.casinoName = casinoName;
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
        return dataMap;
    }

    /**
     * Keeps a reference to the caller's map, not a copy, so later changes to it are visible
     * through getDataMap and toString.
     */
    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public String getCasinoName() {
        return casinoName;
    }

    public void setCasinoName(String casinoName) {
        this.casinoName = casinoName;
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
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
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
        // every value except the username is masked
        Map<String, String> maskedMap = new HashMap<String, String>();
        // A null dataMap skips the loop, so it prints as an empty map.
        if(dataMap != null) {
            Set<Entry<String, String>> entrySet = dataMap.entrySet();
            for (Entry<String, String> next : entrySet) {
                String key = next.getKey();
                String value = next.getValue();
                String maskedValue = SecurityUtils.getMaskedValue(value);
                // The key match ignores case, so "UserName" and "USERNAME" also keep their
                // original value. For example, {"username"->"bob", "email"->"x"} prints bob
                // unchanged and prints the email value through SecurityUtils.getMaskedValue; the
                // results go into a new map, leaving dataMap unchanged.
                if(!"username".equalsIgnoreCase(key)) 
                    maskedMap.put(key, maskedValue);
                else 
                    maskedMap.put(key, value);
            }
        }
        // The token goes through getMaskedPartiallyValue, a different SecurityUtils call from the
        // one used for map values; the remaining fields print through their own toString, and
        // playerNetworkData is not included.
        return "CreatePlayerInfoRequest [casinoName=" + casinoName + ", changeTimestamp=" + changeTimestamp
                + ", customData=" + customData + ", addressDetails=" + addressDetails + ", contactAddress="
                + contactAddress + ", token=" + SecurityUtils.getMaskedPartiallyValue(token) + ", dataMap=" + maskedMap + ", ["
                + super.toString() + "]" + "]";
    }

}
