/*
 * Authentication request with client details, stake and winnings limits as primitive longs, and
 * user and casino names.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface IGtsAuthenticateRequest {
	
	String getClientType();
	
	String getClientVersion();
	
	String getClientPlatform();
	
	String getDeviceId();

	/**
	 * The only setter in this contract, so the device id can be filled in after the request is
	 * built.
	 */
	void setDeviceId(String deviceId);
	
	String getPlayFor();
	
	long getMinStake();
	
	long getMaxStake();
	
	long getMaxWinnings();
	
	String getUserName();
	
	String getCasinoName();
	
	String getGameTitle();

}
