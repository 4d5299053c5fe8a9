/*
 * Response carrying a player's login data as a string-to-string map, together with a data version
 * number and a change date string. It overrides the correlation id accessors so that they read and
 * write the correlationId field inherited from AbstractCorrelationIdInfo directly. It can be
 * filled by setter or through the three-argument constructor, and toString prints the correlation
 * id explicitly before the parent text.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.Map;

public class GetPlayerLoginInfoInfo extends AbstractCorrelationIdInfo implements IInfo {

	private static final long serialVersionUID = 1L;

	private Long dataVersion;
	private Map<String, String> playerDataMap;
	private String changeDate;

	public GetPlayerLoginInfoInfo() {
		super();
	}

	/**
	 * Assigns through the setters rather than the fields. A subclass that overrides those setters
	 * therefore also changes what construction does.
	 */
	public GetPlayerLoginInfoInfo(Long dataVersion, Map<String, String> playerDataMap, String changeDate) {
		super();
		this.setDataVersion(dataVersion);
		this.setPlayerDataMap(playerDataMap);
		this.setChangeDate(changeDate);
	}
	
	public Long getDataVersion() {
		return dataVersion;
	}

	public void setDataVersion(Long dataVersion) {
		this.dataVersion = dataVersion;
	}

	public Map<String, String> getPlayerDataMap() {
		return playerDataMap;
	}

	public void setPlayerDataMap(Map<String, String> playerDataMap) {
		this.playerDataMap = playerDataMap;
	}

	public String getChangeDate() {
		return changeDate;
	}

	public void setChangeDate(String changeDate) {
		this.changeDate = changeDate;
	}

	/**
	 * Reads the inherited correlationId field directly, so its value is whatever setCorrelationId
	 * last stored there.
	 */
	@Override
	public String getCorrelationId() {
		return correlationId;
	}

	@Override
	public void setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("GetPlayerLoginInfoInfo [");
		info.append("dataVersion=" + this.dataVersion);
		info.append(", playerDataMap=" + this.playerDataMap);
		info.append(", changeDate=" + this.changeDate);
		// The correlation id is printed here from the field itself, and the parent's toString
		// output is then appended in brackets after it.
		info.append(", correlationId="+this.correlationId);
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}
}
