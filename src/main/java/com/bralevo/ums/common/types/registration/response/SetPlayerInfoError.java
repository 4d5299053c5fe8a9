/*
 * The error for SetPlayerInfo. It adds no fields but formats the inherited ones itself, passing
 * only the error message through SecurityUtils.maskEmail; the other values print as their getters
 * return them.
 */
package com.bralevo.ums.common.types.registration.response;

import com.bralevo.core.common.types.api.SecurityUtils;
import com.bralevo.ums.common.types.authentication.response.OGPBaseUmsgwError;

/**
 * Error response for SetPlayerInfo request
 * 
 */
public class SetPlayerInfoError extends OGPBaseUmsgwError {

	@Override
	public String toString() {
		return "SetPlayerInfoError [actions=" + getActions() + ", errorCode=" + this.getErrorCode() + ", errorMesage="
				+ SecurityUtils.maskEmail(this.getErrorMessage()) + ", errorDescription=" + this.getErrorDescription() + ", userErrors=" + this.getUserErrors()
				+ ", correlationId=" + this.getCorrelationId() + "]";
	}
}
