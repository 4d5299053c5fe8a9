/*
 * Holds a response timestamp as a String and a list of GoldenChipsBalanceData, on top of the
 * parent's state. toString prints both, followed by the parent's output.
 */
package com.bralevo.ums.common.types.wallet.response;

import com.bralevo.core.common.types.api.IData;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;
import com.bralevo.ums.common.types.wallet.pojo.GoldenChipsBalanceData;

import java.util.List;

public class GetGoldenChipsBalancesInfo extends AbstractCorrelationIdInfo implements IData {

    /**
     * Pins the Java serialization version, so compatible edits to the class keep the same stream
     * identifier.
     */
    private static final long serialVersionUID = -2966588796367458406L;

    private String responseTimestamp;
    private List<GoldenChipsBalanceData> goldenChipsBalances;

    public String getResponseTimestamp() {
        return responseTimestamp;
    }

    public void setResponseTimestamp(String responseTimestamp) {
        this.responseTimestamp = responseTimestamp;
    }

    public List<GoldenChipsBalanceData> getGoldenChipsBalances() {
        return goldenChipsBalances;
    }

    /**
     * Keeps the given list itself, and a null list is stored as is.
     */
    public void setGoldenChipsBalances(List<GoldenChipsBalanceData> goldenChipsBalances) {
        this.goldenChipsBalances = goldenChipsBalances;
    }

    @Override
    public String toString() {
        return "GetGoldenChipsBalanceInfo [responseTimestamp=" + responseTimestamp + ", goldenChipsBalances="
                + goldenChipsBalances + ", [" + super.toString() + "]" + "]";
    }

}
