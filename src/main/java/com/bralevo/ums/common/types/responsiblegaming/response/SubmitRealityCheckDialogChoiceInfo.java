/*
 * Success payload for submitting a reality-check dialog choice. It carries only the
 * AbstractCorrelationIdInfo state, which toString wraps in brackets.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SubmitRealityCheckDialogChoiceInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "SubmitRealityCheckDialogChoiceInfo [" + super.toString() + "]" + "]";
    }
}
