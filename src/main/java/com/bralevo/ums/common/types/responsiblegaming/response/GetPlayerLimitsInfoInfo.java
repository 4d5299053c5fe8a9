/*
 * Adds only a toString to AbstractResponsibleGamingInfo, wrapping that class's text in brackets.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

public class GetPlayerLimitsInfoInfo extends AbstractResponsibleGamingInfo {

    @Override
    public String toString() {
        return "GetPlayerLimitsInfoInfo [" + super.toString() + "]" + "]";
    }

}
