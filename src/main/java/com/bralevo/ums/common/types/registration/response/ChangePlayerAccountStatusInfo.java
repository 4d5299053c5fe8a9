/*
 * Response info with no fields of its own; it carries only what AbstractCorrelationIdInfo holds,
 * marks itself as IInfo, and adds a labelled toString.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class ChangePlayerAccountStatusInfo extends AbstractCorrelationIdInfo implements IInfo  {
    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return "ChangePlayerAccountStatusInfo [" + new StringBuilder(String.valueOf(super.toString())).append("]").toString()  + "]";
    }
}
