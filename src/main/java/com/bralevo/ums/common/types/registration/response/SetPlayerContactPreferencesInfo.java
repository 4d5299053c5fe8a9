/*
 * The success response for setting a player's contact preferences. It has no fields of its own, so
 * it carries and prints only inherited correlation data.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

/**
 * Response for Set player preference request
 */
public class SetPlayerContactPreferencesInfo extends AbstractCorrelationIdInfo implements IInfo {

    @Override
    public String toString() {
        return "SetPlayerContactPreferencesInfo [" + super.toString() + "]]";
    }
}
