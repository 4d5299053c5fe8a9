/*
 * A self-exclusion request carrying one nullable Integer duration, set after the no-argument
 * constructor fixes the message id. No unit or range is enforced here.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ISelfExcludeRequest;

public class SelfExcludeRequest extends AbstractGameRequest implements ISelfExcludeRequest {

	private static final long serialVersionUID = -3579989103384381945L;
	
	public static final int ID = MessagesEnumCasino.CasinoSelfExcludeRequest.getId();
	private Integer exclusionDuration;
	
	public SelfExcludeRequest() {
		super(ID);
	}
	

	@Override
	public Integer getExclusionDuration() {
		return exclusionDuration;
	}

	public void setExclusionDuration(Integer exclusionDuration) {
		this.exclusionDuration = exclusionDuration;
	}

	@Override
	public String toString() {
        // Lists only exclusionDuration and leaves out the superclass toString, so inherited
        // request fields do not appear in the output.
        return "SelfExcludeRequest [exclusionDuration=" + exclusionDuration + "]";
	}
}
