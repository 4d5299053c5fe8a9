/*
 * Game request with boxed duration and loss limits, plus a notice interval and a self-exclusion
 * duration in minutes.
 */
package com.bralevo.casino.common.types.game.requests;

public interface ISetSessionLimitsRequest extends IGameRequest {
	Integer getDurationLimit();

	Long getLossLimit();

	Long getNoticeIntervalInMinutes();

	Long getSelfExclusionLimitDurationInMinutes();
}
