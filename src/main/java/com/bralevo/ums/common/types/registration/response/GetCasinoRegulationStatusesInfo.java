/*
 * Response carrying a list of CasinoRegulationStatusData records together with a single regulation
 * name as text, plus correlation data inherited from AbstractCorrelationIdInfo.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetCasinoRegulationStatusesInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	/**
	 * No default value, so the getter returns null until set; the setter keeps the caller's list
	 * itself, not a copy.
	 */
	private List<CasinoRegulationStatusData> casinoRegulationStatuses;
	private String casinoRegulation;

	public List<CasinoRegulationStatusData> getCasinoRegulationStatuses() {
		return casinoRegulationStatuses;
	}

	public void setCasinoRegulationStatuses(
			List<CasinoRegulationStatusData> casinoRegulationStatuses) {
		this.casinoRegulationStatuses = casinoRegulationStatuses;
	}

	public String getCasinoRegulation() {
		return casinoRegulation;
	}

	public void setCasinoRegulation(String casinoRegulation) {
		this.casinoRegulation = casinoRegulation;
	}

	@Override
	public String toString() {
		// Each list element prints through CasinoRegulationStatusData.toString, so one line grows
		// long when many statuses are present.
		return "GetCasinoRegulationStatusesInfo [casinoRegulationStatuses="
				+ casinoRegulationStatuses + ", casinoRegulation="
				+ casinoRegulation + ", ["
				+ new StringBuilder(String.valueOf(super.toString())).append("]").toString()
				+ "]";
	}

}
