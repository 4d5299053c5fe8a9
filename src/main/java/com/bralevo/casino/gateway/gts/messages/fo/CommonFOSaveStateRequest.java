/*
 * Save-state request that adds a version number and a list of CommonSavedState entries to the
 * common game-request fields and exposes them through ISaveStateRequest. Both fields stay null
 * until their setters are called.
 */
package com.bralevo.casino.gateway.gts.messages.fo;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.gts.pojo.request.CommonSavedState;
import com.bralevo.casino.common.types.gts.requests.fo.ISaveStateRequest;

import java.util.List;

public class CommonFOSaveStateRequest extends CommonFOGtsGameRequest implements ISaveStateRequest {
	private static final long serialVersionUID = -7263511266495421461L;

	public final static int ID = MessagesEnumCasino.CasinoGtsSaveStateCommonFORequest.getId();

	private Long ver;
    private List<CommonSavedState> savedStates;

	public CommonFOSaveStateRequest() {
		super(ID);
	}

	/**
	 * @return the ver
	 */
	public Long getVer() {
		return ver;
	}

	/**
	 * @param ver the ver to set
	 */
	public void setVer(Long ver) {
		this.ver = ver;
	}

    /**
     * Static accessor for the message type id, usable without an instance; it returns the same
     * value that the constructor passes to the superclass.
     */
    public static int getId() {
        return ID;
    }

    public List<CommonSavedState> getSavedStates() {
        return savedStates;
    }

    public void setSavedStates(List<CommonSavedState> savedStates) {
        this.savedStates = savedStates;
    }

    @Override
	public String toString() {
		return "SaveStateRequest [ver=" + ver + ", savedStates=" + savedStates + "], " + super.toString();
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
