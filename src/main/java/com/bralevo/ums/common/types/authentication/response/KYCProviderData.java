/*
 * Holds no fields, so every instance prints the same fixed text and carries nothing beyond its
 * type.
 */
package com.bralevo.ums.common.types.authentication.response;

import com.bralevo.core.common.types.api.IData;

/**
 * A KYC (identity verification) provider.
 */
public class KYCProviderData implements IData {

	@Override
	public String toString() {
		return "KYCProviderData []";
	}

}
