/*
 * Response carrying a list of TrackingValueData entries from the requests package, plus inherited
 * correlation data, with a labelled toString.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.registration.requests.TrackingValueData;

import java.util.List;

public class GetPlayerTrackingValuesInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Starts null and is replaced, not copied, by setValues, so the caller's list and this object
     * share the same entries.
     */
    private List<TrackingValueData> values;

    

    public List<TrackingValueData> getValues() {
        return values;
    }

    public void setValues(List<TrackingValueData> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        return "GetPlayerTrackingValuesInfo [values=" + values + ", ["
                        + new StringBuilder(String.valueOf(super.toString())).append("]").toString() + "]";
    }

}
