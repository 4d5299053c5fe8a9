/*
 * Carries the bonus id, as an unchecked nullable string, on top of the base game request. The
 * message id comes from the enum at class load.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.IGetGoldenChipConfigurationRequest;

/**
 * Asks for the golden chip configuration of a bonus.
 */
public class GetGoldenChipConfigurationRequest extends AbstractGameRequest implements IGetGoldenChipConfigurationRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoGetGoldenChipConfigurationRequest.getId();

	private String bonusId;

	public GetGoldenChipConfigurationRequest() {
		super(ID);
	}

	public String getBonusId() {
		return bonusId;
	}

	public void setBonusId(String bonusId) {
		this.bonusId = bonusId;
	}

	@Override
	public String toString() {
		// Prints bonusId first, then the base class's text, with bonusId=null when it is unset.
		return "GetGoldenChipConfigurationRequest [bonusId=" + bonusId + ", " + super.toString() + "]";
	}

}
