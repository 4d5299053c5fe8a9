/*
 * Declares a request that carries a dialog identifier together with the text the user entered for
 * it.
 */
package com.bralevo.system.common.types.api.security.authentication.requests;

public interface IAcceptDialogRequest {
	
	public String getDialogID();

	public String getUserInput();

}
