/*
 * Read-only contract with four string values, including a password, and no game title or id.
 */
package com.bralevo.casino.common.types.gts.requests;

public interface ICheatRequest {

	String getCheatedUser();
	String getSuperUser();
	String getFoItems();
	String getPassword();
	
}
