/*
 * Response carrying one player's regulation status history as a list of
 * CasinoRegulationStatusData, the same record type used by GetCasinoRegulationStatusesInfo, plus
 * inherited correlation data.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetPlayerRegulationStatusesInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts null; entries keep whatever order the setter's caller gives, since nothing here sorts
	 * the list.
	 */
	private List<CasinoRegulationStatusData> playerRegulationStatusHistory;

	public List<CasinoRegulationStatusData> getPlayerRegulationStatusHistory() {
		return playerRegulationStatusHistory;
	}

	public void setPlayerRegulationStatusHistory(
			List<CasinoRegulationStatusData> playerRegulationStatusHistory) {
		this.playerRegulationStatusHistory = playerRegulationStatusHistory;
	}

	@Override
	public String toString() {
		return "GetPlayerRegulationStatusesInfo [playerRegulationStatusHistory="
				+ playerRegulationStatusHistory
				+ ", ["
				+ new StringBuilder(String.valueOf(super.toString())).append("]").toString()
				+ "]";
	}
}
