/*
 * Response that carries the limit descriptions a player still lacks, alongside the correlation
 * data inherited from AbstractCorrelationIdInfo. The setter stores the caller's list as given, and
 * the getter returns that same list.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.responsiblegaming.response.pojo.LimitDescription;

import java.util.List;

public class GetPlayerMissingLimitsInfo extends AbstractCorrelationIdInfo implements IInfo {
    /**
     * Null until setMissingLimits is called, so readers must handle a null list as well as an
     * empty one.
     */
    private List<LimitDescription> missingLimits;

    public List<LimitDescription> getMissingLimits() {
        return missingLimits;
    }

    public void setMissingLimits(List<LimitDescription> missingLimits) {
        this.missingLimits = missingLimits;
    }

    @Override
    public String toString() {
        // Nests the inherited text in its own brackets: with an empty list and inherited text S,
        // this yields GetPlayerMissingLimitsInfo [missingLimits=[], [S]], and an unset list prints
        // as null.
        return "GetPlayerMissingLimitsInfo [missingLimits=" + missingLimits + ", ["
                + super.toString() + "]" +
                ']';
    }
}
