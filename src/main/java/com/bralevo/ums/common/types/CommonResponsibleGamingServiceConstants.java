/*
 * Holds string key constants; the last key's text matches the name of the SubmitDialogType enum.
 */
package com.bralevo.ums.common.types;

public class CommonResponsibleGamingServiceConstants {

	public static final String IS_GET_PLAYER_DEPOSIT_LIMIT_GALAXY_NEW = "isGetPlayerDepositLimitGalaxyNew";
	public static final String IS_SET_PLAYER_DEPOSIT_LIMIT_GALAXY_NEW = "isSetPlayerDepositLimitGalaxyNew";
	public static final String SUBMIT_DIALOG_TYPE = "submitDialogType";
}
