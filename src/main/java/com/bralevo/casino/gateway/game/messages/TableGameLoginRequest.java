/*
 * A login request for table games. It adds six settings to the fields of AbstractGameLoginRequest
 * and sends them under the CasinoTableGameLoginRequest id. The object is built with the
 * no-argument constructor, filled through setters and then read through ITableGameLoginRequest. No
 * field is checked or given a default here.
 */
package com.bralevo.casino.gateway.game.messages;

import com.bralevo.casino.common.types.game.MessagesEnumCasino;
import com.bralevo.casino.common.types.game.requests.ITableGameLoginRequest;

/**
 * Logs the player into a table game with the chosen limits.
 */
public class TableGameLoginRequest extends AbstractGameLoginRequest implements ITableGameLoginRequest {

	private static final long serialVersionUID = 1L;

	public static final int ID = MessagesEnumCasino.CasinoTableGameLoginRequest.getId();

	/**
	 * Boxed, like progressiveCoinSize, so an unset value stays null instead of 0.
	 */
	private Integer extraDecimals;
	private String face;
	private String groupName;
	private Long progressiveCoinSize;
	private String version;
	/**
	 * Primitive, unlike the other five fields, so an unset value reads as 0 and cannot be told
	 * apart from an explicit 0.
	 */
	private int multiUser;

	public TableGameLoginRequest() {
		super(ID);
	}

	public Integer getExtraDecimals() {
		return extraDecimals;
	}

	public void setExtraDecimals(Integer extraDecimals) {
		this.extraDecimals = extraDecimals;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Long getProgressiveCoinSize() {
		return progressiveCoinSize;
	}

	public void setProgressiveCoinSize(Long progressiveCoinSize) {
		this.progressiveCoinSize = progressiveCoinSize;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getMultiUser() {
		return multiUser;
	}

	public void setMultiUser(int multiUser) {
		this.multiUser = multiUser;
	}

	@Override
	public String toString() {
		// Lists all six own fields before the parent's text. Null fields print as "null".
		return "TableGameLoginRequest [extraDecimals=" + extraDecimals + ", face=" + face + ", groupName=" + groupName + ", progressiveCoinSize=" + progressiveCoinSize + ", version=" + version + ", multiUser=" + multiUser + ", " + super.toString() + "]";
	}

}
