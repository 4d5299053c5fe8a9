package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * API request class to "setPlayerRemainder" operation of Responsible Gaming API
 */
public interface ISetPlayerRemainderRequest extends IBaseResponsibleGamingRequest {

    /**
     * Primitive booleans, so a missing value reads as false.
     */
    boolean getRemindGameLimitsDuringSession();

    boolean getRemindGameLimitsDuringSessionRecur();

    /**
     * Each reminder trigger is switched on or off on its own.
     */
    boolean getRemindGameLimitsOnLogin();

}
