/*
 * Response carrying only inherited correlation data; the constructor just calls the base
 * constructor, and toString wraps the base string.
 */
package com.bralevo.ums.common.types.responsiblegaming.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

public class SetPlayerDepositLimitGalaxyNewInfo extends AbstractCorrelationIdInfo implements IInfo {

	public SetPlayerDepositLimitGalaxyNewInfo(){
		super();
	}

	public String toString() {
		return "SetPlayerDepositLimitNewGalaxyInfo ["  + super.toString() + "]"+ "]"; 
	}

	private static final long serialVersionUID = 1L;
}
