/*
 * Lists three kinds of submit dialog as plain enum constants.
 */
package com.bralevo.ums.common.types;

public enum SubmitDialogType {
		
	BonusConfirmationSubmitDialog,
	AcceptPendingLimitsSubmitDialog,
	PanicButtonSubmitDialog
}
