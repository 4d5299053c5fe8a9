package com.bralevo.ums.common.types.responsiblegaming.request;

/**
 * Use <code>getPlayerLimitsInfo</code> operation to retrieve info about the player's responsible gaming limits and remaining time to the next change of the limits.
 */
public interface IGetPlayerLimitsInfoRequest extends IBaseResponsibleGamingRequest {
}
