/*
 * Adds nothing but the type to the inherited correlation id, so subclasses such as
 * PasswordChangeRequiredInfo are told apart by class alone.
 */
package com.bralevo.system.common.types.api.security.authentication;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Base of the session validation payloads; each subtype names the check the server asks for.
 */
public class ValidationDataInfo extends AbstractCorrelationIdInfo implements IInfo {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        // Printed inside subclass output, e.g. "PasswordChangeRequiredInfo [ValidationDataInfo
        // [AbstractCorrelationIdInfo [correlationId=r9]]]".
        return "ValidationDataInfo [" + super.toString() + "]";
    }
}
