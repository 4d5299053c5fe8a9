/*
 * Abstract base for responses carrying a change timestamp as text and a map of string keys to
 * string values, on top of correlation data; GetUmsPlayerDataInfo extends it.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.HashMap;

public abstract class CommonInfo extends AbstractCorrelationIdInfo {

    private String changeTimestamp;
    /**
     * Starts empty, and the getter returns the live map, so callers can add entries in place;
     * setDataMap may replace it, including with null.
     */
    private HashMap<String,String> dataMap = new HashMap<>();

    public String getChangeTimestamp() {
        return changeTimestamp;
    }

    public void setChangeTimestamp(String changeTimestamp) {
        this.changeTimestamp = changeTimestamp;
    }

    public HashMap<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(HashMap<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    @Override
    public String toString() {
        return "CommonInfo [changeTimestamp=" + changeTimestamp + ", dataMap=" + dataMap + ", "
                + "[" + new StringBuilder(String.valueOf(super.toString())).append("]").toString() + "]";
    }
}
