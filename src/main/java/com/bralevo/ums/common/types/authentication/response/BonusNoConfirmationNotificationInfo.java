/*
 * Bonus notification subtype that adds no fields and only overrides toString, wrapping the
 * BonusNotificationInfo text in brackets after its own class name.
 */
package com.bralevo.ums.common.types.authentication.response;

public class BonusNoConfirmationNotificationInfo extends BonusNotificationInfo {

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("BonusNoConfirmationNotificationInfo ");
		info.append("[" + super.toString() + "]");
		info.append("]");
		return info.toString();
	}
	
}
