/*
 * A field-less IData type that carries no values, so every instance prints identically.
 */
package com.bralevo.ums.common.types.registration.requests;

import com.bralevo.core.common.types.api.IData;

/**
 * Contact address of the player.
 */
public class ContactAddressData implements IData {

	@Override
	public String toString() {
		return "ContactAddressData []";
	}

}
