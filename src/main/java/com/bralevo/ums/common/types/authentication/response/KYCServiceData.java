/*
 * One KYC verification service: a name plus its list of KYCProviderData entries. Lists of these
 * are carried by GetKYCIdVerificationServicesInfo, and it has no parent data.
 */
package com.bralevo.ums.common.types.authentication.response;

import java.util.List;

public class KYCServiceData{
	private String name;
	private List<KYCProviderData> providers;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<KYCProviderData> getProviders() {
		return providers;
	}
	public void setProviders(List<KYCProviderData> providers) {
		this.providers = providers;
	}
	
	@Override
	public String toString() {
		return "KYCServiceData [name=" + name + ", providers=" + providers + "]";
	}
	
}
