/*
 * Adds no fields of its own. Its state and the body of its toString come from
 * AbstractCorrelationIdInfo, wrapped in this class's label.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetSessionParametersInfo extends AbstractCorrelationIdInfo implements IInfo {

    @Override
    public String toString() {
        return "SetSessionParametersInfo [" + super.toString() + "]";
    }
}
