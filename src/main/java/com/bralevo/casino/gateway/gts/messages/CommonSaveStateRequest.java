/*
 * Request to save game state, carrying a game title, a game id, a version string and a list of
 * CommonSavedState entries. Each value is set on its own and read back through ISaveStateRequest.
 */
package com.bralevo.casino.gateway.gts.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.casino.common.types.gts.requests.ISaveStateRequest;
import com.bralevo.core.messages.api.RequestMessage;

import java.util.List;

public class CommonSaveStateRequest extends RequestMessage implements ISaveStateRequest {
	
	
	private static final long serialVersionUID = -3176432747983849862L;
	public static final int ID = MessagesEnumCasino.CasinoGtsCommonSaveStateRequest.getId();
	
	private String gameTitle;
	private Long gameId;
	private String ver;
	
	/**
	 * The list reference is stored and returned as given, so changes the caller makes after
	 * setSavedStates show through getSavedStates.
	 */
	private List<CommonSavedState> savedStates;

	public CommonSaveStateRequest() {
		super(ID);
	}
	
	
	
	@Override
	public String getGameTitle() {
		return gameTitle;
	}



	public void setGameTitle(String gameTitle) {
		this.gameTitle = gameTitle;
	}



	@Override
	public Long getGameId() {
		return gameId;
	}



	public void setGameId(Long gameId) {
		this.gameId = gameId;
	}



	@Override
	public String getVer() {
		return ver;
	}



	public void setVer(String ver) {
		this.ver = ver;
	}



	@Override
	public List<CommonSavedState> getSavedStates() {
		return savedStates;
	}



	public void setSavedStates(List<CommonSavedState> savedStates) {
		this.savedStates = savedStates;
	}



	@Override
	public String toString() {
		// Builds the body piece by piece. With gameTitle "slots", gameId 5, ver "1" and an empty
		// list, the text begins "SaveStateRequest [gameTitle=slots, gameId=5, ver=1,
		// savedStates=[], " and is followed by the parent's text; null fields print as "null".
		String messageData = "gameTitle=" + gameTitle + ", ";
		messageData += "gameId=" + gameId + ", ";
		messageData += "ver=" + ver + ", ";
		messageData += "savedStates=" + savedStates ;

		return "SaveStateRequest [" + messageData + ", " + super.toString() + "]";
	}

	
}
