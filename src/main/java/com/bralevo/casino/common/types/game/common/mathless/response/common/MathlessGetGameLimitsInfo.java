/*
 * An IInfo wrapper around one MathlessGetGameLimitsData value, read and written through getLimits
 * and setLimits.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.casino.common.types.game.common.mathless.response.common.data.MathlessGetGameLimitsData;
import com.bralevo.core.common.types.api.IInfo;

public class MathlessGetGameLimitsInfo implements IInfo {

    /**
     * Null until setLimits is called, and toString then prints limits=null. The setter keeps the
     * reference it is given.
     */
    private MathlessGetGameLimitsData limits;

    public MathlessGetGameLimitsData getLimits() {
        return limits;
    }

    public void setLimits(MathlessGetGameLimitsData limits) {
        this.limits = limits;
    }

    @Override
    public String toString() {
        return "MathlessGetGameLimitsInfo{" +
                "limits=" + limits +
                '}';
    }
}
