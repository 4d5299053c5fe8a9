/*
 * Response listing KYC id verification services as KYCServiceData entries, with the inherited
 * correlation id data; it is built empty and filled through setServices.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IInfo;
import com.bralevo.system.common.types.api.AbstractCorrelationIdInfo;

import java.util.List;

public class GetKYCIdVerificationServicesInfo extends AbstractCorrelationIdInfo implements IInfo{

	
	/**
	 * Each entry has a name and its own provider list, so toString prints this nested structure
	 * through KYCServiceData.toString.
	 */
	private List<KYCServiceData> services;
	
	public GetKYCIdVerificationServicesInfo() {
		super();
	}

	public List<KYCServiceData> getServices() {
		return services;
	}

	public void setServices(List<KYCServiceData> services) {
		this.services = services;
	}

	@Override
	public String toString() {
		StringBuilder info = new StringBuilder();
		info.append("GetKYCIdVerificationServicesInfo [");
		info.append("services="+this.services);
		info.append(", "+"["+super.toString()+"]");
		info.append("]");
		return info.toString();
	}

	
}
