/*
 * A game request holding one nickname string under the CasinoUpdateNicknameRequest id.
 */
package com.bralevo.casino.gateway.game.messages.common;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.gateway.game.messages.AbstractGameRequest;

/**
 * Sets the player's nickname.
 */
public class UpdateNicknameRequest extends AbstractGameRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoUpdateNicknameRequest.getId();

	/**
	 * Stored exactly as given. There is no trimming, length limit or null check here.
	 */
	private String nickname;

	public UpdateNicknameRequest() {
		super(ID);
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	@Override
	public String toString() {
		// The nickname appears word for word in this text, next to the parent's fields.
		return "UpdateNicknameRequest [nickname=" + nickname + ", " + super.toString() + "]";
	}

}
