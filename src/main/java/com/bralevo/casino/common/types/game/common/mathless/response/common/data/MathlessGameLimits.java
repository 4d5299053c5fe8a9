/*
 * Holds one named set of coin-size options, tagged by a type string and a limits id; a list of
 * these is carried by MathlessGetGameLimitsData.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common.data;

import com.bralevo.core.common.types.api.IData;

import java.util.List;

public class MathlessGameLimits implements IData {

    private String _type;
    private String limitsId;
    /**
     * Coin sizes are kept as strings, not numbers, and the setter stores the given list reference,
     * so later changes to that list show through the getter.
     */
    private List<String> coinSizes;


    public String get_type() {
        return _type;
    }

    public void set_type(String _type) {
        this._type = _type;
    }

    public String getLimitsId() {
        return limitsId;
    }

    public void setLimitsId(String limitsId) {
        this.limitsId = limitsId;
    }


    public List<String> getCoinSizes() {
        return coinSizes;
    }

    public void setCoinSizes(List<String> coinSizes) {
        this.coinSizes = coinSizes;
    }

    @Override
    public String toString() {
        return "MathlessGameLimits{" +
                "_type=" + _type +
                ", limitsId=" + limitsId +
                ", coinSizes=" + coinSizes +
                '}';
    }
}
