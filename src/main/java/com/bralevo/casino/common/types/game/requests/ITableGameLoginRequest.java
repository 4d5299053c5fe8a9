/*
 * Extends game login with extra decimals, face, group name, progressive coin size, version and an
 * int multi-user value.
 */
package com.bralevo.casino.common.types.game.requests;

public interface ITableGameLoginRequest extends IGameLoginRequest {
	Integer getExtraDecimals();

	String getFace();

	String getGroupName();

	Long getProgressiveCoinSize();

	String getVersion();

	int getMultiUser();
}
