package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * API request class "setPlayerSingleBetLimit" operation of Responsible Gaming API
 */
public interface ISetPlayerSingleBetLimitRequest extends IBaseResponsibleGamingRequest {

    /**
     * Amount and period are both passed as raw text.
     */
    String getSingleBetAmount();

    String getSingleBetPeriod();

}
