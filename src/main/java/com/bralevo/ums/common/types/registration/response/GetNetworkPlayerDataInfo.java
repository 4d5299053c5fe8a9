/*
 * Response carrying a player's network identity: id, nickname and VIP level as text, a nullable
 * flag for requesting updates, and a change timestamp as text, plus inherited correlation data. It
 * declares its own changeTimestamp rather than extending CommonInfo, so it has no data map.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class GetNetworkPlayerDataInfo extends AbstractCorrelationIdInfo implements IInfo {
    private String changeTimestamp;
    /**
     * Nullable Boolean: null means no value was given, and callers must not unbox it directly.
     */
    private Boolean requestUpdates;
    private String networkVipLevel;
    private String networkNickname;
    private String networkPlayerId;

    public void setChangeTimestamp(String changeTimestamp) {
        this.changeTimestamp = changeTimestamp;
    }

    public void setRequestUpdates(Boolean requestUpdates) {
        this.requestUpdates = requestUpdates;
    }

    public void setNetworkPlayerId(String networkPlayerId) {
        this.networkPlayerId = networkPlayerId;
    }

    public void setNetworkNickname(String networkNickname){
        this.networkNickname = networkNickname;
    }

    public void setNetworkVipLevel(String networkVipLevel){
        this.networkVipLevel = networkVipLevel;
    }

    public String getNetworkVipLevel(){
        return networkVipLevel;
    }

    public String getNetworkNickname(){
        return networkNickname;
    }

    public String getNetworkPlayerId(){
        return networkPlayerId;
    }

    public Boolean getRequestUpdates(){
        return requestUpdates;
    }

    public String getChangeTimestamp() {
        return changeTimestamp;
    }

    @Override
    public String toString() {
        // Prints the fields in a different order from their declaration, starting with the VIP
        // level and ending with the timestamp before the parent's text.
        return "GetNetworkPlayerDataInfo [networkVipLevel=" + networkVipLevel + ", networkNickname=" + networkNickname +  ", networkPlayerId=" + networkPlayerId + ", requestUpdates=" + requestUpdates +", changeTimestamp=" + changeTimestamp + ", [" + new StringBuilder(String.valueOf(super.toString())).append("]").toString()  + "]";
    }
}
