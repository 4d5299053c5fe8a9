/*
 * An IInfo with no fields, usable as a payload with no content. Its toString always returns
 * MathlessAcknowledgeInfo{}.
 */
package com.bralevo.casino.common.types.game.common.mathless.response.common;

import com.bralevo.core.common.types.api.IInfo;

public class MathlessAcknowledgeInfo implements IInfo {

    public MathlessAcknowledgeInfo() {
    }

    @Override
    public String toString() {
        return "MathlessAcknowledgeInfo{" +
                '}';
    }
}
