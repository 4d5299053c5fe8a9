/*
 * A request to set responsible-gaming session limits: a duration limit, a loss limit, a
 * self-exclusion duration and a notice interval. Each value is nullable and set through its own
 * setter after construction. No validation or cross-check between the limits happens here, so a
 * caller may send any combination, including all null.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ISetSessionLimitsRequest;

public class SetSessionLimitsRequest extends AbstractGameRequest implements ISetSessionLimitsRequest {

	private static final long serialVersionUID = -1032707244665758575L;
	
	public static final int ID = MessagesEnumCasino.CasinoSetSessionLimitsRequest.getId();
	
	/**
	 * Integer, while the other three limits are Long. Each field stays null until its setter runs,
	 * and getters return whatever was last set without checking it.
	 */
	private Integer durationLimit;
	private Long lossLimit;
	private Long selfExclusionLimitDurationInMinutes;
    private Long noticeIntervalInMinutes;
	
	public SetSessionLimitsRequest() {
		super(ID);
	}
	
	@Override
	public Integer getDurationLimit() {
		return durationLimit;
	}

	@Override
	public Long getLossLimit() {
		return lossLimit;
	}
	
	public void setDurationLimit(Integer durationLimit) {
		this.durationLimit = durationLimit;
	}

	public void setLossLimit(Long lossLimit) {
		this.lossLimit = lossLimit;
	}

    @Override
    public Long getSelfExclusionLimitDurationInMinutes() {
        return selfExclusionLimitDurationInMinutes;
    }

    public void setSelfExclusionLimitDurationInMinutes(Long selfExclusionLimitDurationInMinutes) {
        this.selfExclusionLimitDurationInMinutes = selfExclusionLimitDurationInMinutes;
    }

    @Override
    public Long getNoticeIntervalInMinutes() {
        return noticeIntervalInMinutes;
    }

    public void setNoticeIntervalInMinutes(Long noticeIntervalInMinutes) {
        this.noticeIntervalInMinutes = noticeIntervalInMinutes;
    }


    /**
     * Names all four limits but omits the superclass toString, so inherited request fields are not
     * printed.
     */
    @Override
	public String toString() {
		return "SetSessionLimitsRequest [durationLimit=" + durationLimit + ", lossLimit=" + lossLimit
				+ ", selfExclusionLimitDurationInMinutes=" + selfExclusionLimitDurationInMinutes 
				+ ", noticeIntervalInMinutes=" + noticeIntervalInMinutes + "]";
	}
}
